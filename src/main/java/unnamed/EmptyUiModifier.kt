package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object EmptyUiModifier {
    @JvmField val INSTANCE: Modifier = Modifier
}
