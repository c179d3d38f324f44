package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object ModifierCompanion {
    @JvmField val instance: Modifier = Modifier
    @JvmField val b: Modifier = Modifier
    @JvmField val empty: Modifier = Modifier
    @JvmField val INSTANCE: Modifier = Modifier
}
