package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object BaseModifier {
    val EMPTY: Modifier = Modifier
    val empty: Modifier = Modifier
    val INSTANCE: Modifier = Modifier
    val instance: Modifier = Modifier
}
