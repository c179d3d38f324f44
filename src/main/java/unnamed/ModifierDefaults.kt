package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object ModifierDefaults {
    @JvmField val empty: Modifier = Modifier
    @JvmField val ROOT: Modifier = Modifier
    @JvmField val base: Modifier = Modifier
}
