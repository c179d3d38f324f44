package unnamed

import androidx.compose.ui.semantics.SemanticsActions

/** The semantics action that the scrollable-node walk reads (scroll by an offset). */
object ih7 {
    @JvmField val e = SemanticsActions.ScrollByOffset
}
