/*
 * Compose's alignment constants as static fields for Java callers. g to o are the nine two-axis
 * positions, top row first; p to r are vertical only; s to u are horizontal only.
 */
package unnamed

import androidx.compose.ui.Alignment

/** Alignment's constants. */
object if0 {
    @JvmField val g: Alignment = Alignment.TopStart
    @JvmField val h: Alignment = Alignment.TopCenter
    @JvmField val i: Alignment = Alignment.TopEnd
    @JvmField val j: Alignment = Alignment.CenterStart
    @JvmField val k: Alignment = Alignment.Center
    @JvmField val l: Alignment = Alignment.CenterEnd
    @JvmField val m: Alignment = Alignment.BottomStart
    @JvmField val n: Alignment = Alignment.BottomCenter
    @JvmField val o: Alignment = Alignment.BottomEnd
    /**
     * These vertical-only values suit Row children and rowMeasurePolicy's alignment parameter.
     */
    @JvmField val p: Alignment.Vertical = Alignment.Top
    @JvmField val q: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val r: Alignment.Vertical = Alignment.Bottom
    @JvmField val s: Alignment.Horizontal = Alignment.Start
    @JvmField val t: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val u: Alignment.Horizontal = Alignment.End
}
