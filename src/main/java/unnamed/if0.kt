package unnamed

import androidx.compose.ui.Alignment

/** Alignment's constants. */
object if0 {
    val g: Alignment = Alignment.TopStart
    val h: Alignment = Alignment.TopCenter
    val i: Alignment = Alignment.TopEnd
    val j: Alignment = Alignment.CenterStart
    val k: Alignment = Alignment.Center
    val l: Alignment = Alignment.CenterEnd
    val m: Alignment = Alignment.BottomStart
    val n: Alignment = Alignment.BottomCenter
    val o: Alignment = Alignment.BottomEnd
    val p: Alignment.Vertical = Alignment.Top
    val q: Alignment.Vertical = Alignment.CenterVertically
    val r: Alignment.Vertical = Alignment.Bottom
    val s: Alignment.Horizontal = Alignment.Start
    val t: Alignment.Horizontal = Alignment.CenterHorizontally
    val u: Alignment.Horizontal = Alignment.End
}
