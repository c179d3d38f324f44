package unnamed

/**
 * overlay is nullable and may be absent.
 */
class SlideBackdropState(
    val slide: Slide,
    val backdrop: GradientBrush,
    val overlay: GradientBrush?
)
