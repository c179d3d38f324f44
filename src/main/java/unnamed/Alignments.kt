package unnamed

import androidx.compose.ui.Alignment

/** Alignment's constants under the names the layout code uses. */
object Alignments {
    // Box's default content alignment.
    val defaultAlignment: Alignment = Alignment.TopStart
    val topStart: Alignment = Alignment.TopStart
    val TOP_START: Alignment = Alignment.TopStart
    val topEnd: Alignment = Alignment.TopEnd
    val TOP_END: Alignment = Alignment.TopEnd
    val bottomStart: Alignment = Alignment.BottomStart
    val bottomCenter: Alignment = Alignment.BottomCenter
    val center: Alignment = Alignment.Center
    val CENTER: Alignment = Alignment.Center
    val centerAlignment: Alignment = Alignment.Center
    val start: Alignment.Horizontal = Alignment.Start
    val START: Alignment.Horizontal = Alignment.Start
    val horizontalStart: Alignment.Horizontal = Alignment.Start
    val end: Alignment.Horizontal = Alignment.End
    val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    val CENTER_HORIZONTALLY: Alignment.Horizontal = Alignment.CenterHorizontally
    val top: Alignment.Vertical = Alignment.Top
    val TOP: Alignment.Vertical = Alignment.Top
    val bottom: Alignment.Vertical = Alignment.Bottom
    val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    val CENTER_VERTICALLY: Alignment.Vertical = Alignment.CenterVertically
    val verticalCenter: Alignment.Vertical = Alignment.CenterVertically
}
