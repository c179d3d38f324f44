package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object EmptyModifier {
    @JvmField val INSTANCE: Modifier = Modifier
    @JvmField val instance: Modifier = Modifier
}
