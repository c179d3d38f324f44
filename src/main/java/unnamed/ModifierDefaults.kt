package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object ModifierDefaults {
    val empty: Modifier = Modifier
    val ROOT: Modifier = Modifier
    val base: Modifier = Modifier
}
