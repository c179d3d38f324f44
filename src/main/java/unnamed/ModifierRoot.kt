package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object ModifierRoot {
    val INSTANCE: Modifier = Modifier
    val root: Modifier = Modifier
    val instance: Modifier = Modifier
    val empty: Modifier = Modifier
    val base: Modifier = Modifier
    val EMPTY: Modifier = Modifier
}
