/*
 * Pairs a slide with its backdrop brush and an optional overlay brush.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

class SlideBackdropState(
    val slide: AmbientSlide,
    val backdrop: Brush,
    val overlay: Brush?
)
