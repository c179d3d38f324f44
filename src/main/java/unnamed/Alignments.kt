/*
 * Holds Compose Alignment constants under several names each, so code written against any of those
 * names gets the same shared value. Nothing here computes anything.
 */
package unnamed

import androidx.compose.ui.Alignment

/** Alignment's constants under the names the layout code uses. */
object Alignments {
    // Box's default content alignment.
    @JvmField val defaultAlignment: Alignment = Alignment.TopStart
    /**
     * topStart, TOP_START and defaultAlignment hold the same TopStart value, as center, CENTER and
     * centerAlignment do below. Changing one name's value leaves its twins apart unless they
     * change too.
     */
    @JvmField val topStart: Alignment = Alignment.TopStart
    @JvmField val TOP_START: Alignment = Alignment.TopStart
    @JvmField val topEnd: Alignment = Alignment.TopEnd
    @JvmField val TOP_END: Alignment = Alignment.TopEnd
    @JvmField val bottomStart: Alignment = Alignment.BottomStart
    @JvmField val bottomCenter: Alignment = Alignment.BottomCenter
    @JvmField val center: Alignment = Alignment.Center
    @JvmField val CENTER: Alignment = Alignment.Center
    @JvmField val centerAlignment: Alignment = Alignment.Center
    /**
     * Horizontal and Vertical entries fit only a Row's or Column's one-axis parameters, not a
     * Box's two-axis contentAlignment.
     */
    @JvmField val start: Alignment.Horizontal = Alignment.Start
    @JvmField val START: Alignment.Horizontal = Alignment.Start
    @JvmField val horizontalStart: Alignment.Horizontal = Alignment.Start
    @JvmField val end: Alignment.Horizontal = Alignment.End
    @JvmField val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val CENTER_HORIZONTALLY: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val top: Alignment.Vertical = Alignment.Top
    @JvmField val TOP: Alignment.Vertical = Alignment.Top
    @JvmField val bottom: Alignment.Vertical = Alignment.Bottom
    @JvmField val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val CENTER_VERTICALLY: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val verticalCenter: Alignment.Vertical = Alignment.CenterVertically
}
