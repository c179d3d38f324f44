package unnamed

import androidx.compose.ui.Alignment

/** Alignment's constants under the names some card and row contents use. */
object AlignmentCompanion {
    // The content of a cast member's photo box, and its initial when there is no photo.
    @JvmField val boxAlignment: Alignment = Alignment.Center
    // Box's default content alignment.
    @JvmField val boxDefault: Alignment = Alignment.TopStart
    @JvmField val centered: Alignment = Alignment.Center
    // The card indicator, padded from the top and the end.
    @JvmField val indicatorAlignment: Alignment = Alignment.TopEnd
    @JvmField val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
    // Column's default horizontal alignment.
    @JvmField val columnAlignment: Alignment.Horizontal = Alignment.Start
}
