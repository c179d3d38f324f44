/*
 * Compose's two-dimensional Alignment constants as static fields that Java reads without the
 * companion.
 */
package unnamed

import androidx.compose.ui.Alignment

/** Alignment's two-dimensional constants. */
object BoxAlignments {
    /**
     * Start and end follow the layout direction, so they swap in right-to-left layouts.
     */
    @JvmField val topStart: Alignment = Alignment.TopStart
    @JvmField val topCenter: Alignment = Alignment.TopCenter
    @JvmField val topEnd: Alignment = Alignment.TopEnd
    @JvmField val center: Alignment = Alignment.Center
    @JvmField val bottomStart: Alignment = Alignment.BottomStart
    @JvmField val bottomCenter: Alignment = Alignment.BottomCenter
    @JvmField val bottomEnd: Alignment = Alignment.BottomEnd
}
