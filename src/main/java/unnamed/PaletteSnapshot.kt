package unnamed

/** A copy of a Palette, taken when a node reads it. */
data class PaletteSnapshot(val first: Float, val second: Float, val third: Float, val fourth: Float)
