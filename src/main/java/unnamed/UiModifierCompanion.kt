package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object UiModifierCompanion {
    @JvmField val EMPTY: Modifier = Modifier
}
