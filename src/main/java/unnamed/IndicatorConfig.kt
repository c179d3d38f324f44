package unnamed

/** How a scroll indicator is drawn. */
class IndicatorConfig(val heightPx: Int)
