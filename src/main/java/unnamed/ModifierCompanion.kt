package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object ModifierCompanion {
    val instance: Modifier = Modifier
    val b: Modifier = Modifier
    val empty: Modifier = Modifier
    val INSTANCE: Modifier = Modifier
}
