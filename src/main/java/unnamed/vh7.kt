package unnamed

import androidx.compose.ui.semantics.SemanticsProperties

/** The semantics properties that the scrollable-node walk reads. */
object vh7 {
    @JvmField val j = SemanticsProperties.Disabled
    @JvmField val w = SemanticsProperties.VerticalScrollAxisRange
}
