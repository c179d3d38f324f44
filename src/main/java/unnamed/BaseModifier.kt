package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object BaseModifier {
    @JvmField val EMPTY: Modifier = Modifier
    @JvmField val empty: Modifier = Modifier
    @JvmField val INSTANCE: Modifier = Modifier
    @JvmField val instance: Modifier = Modifier
}
