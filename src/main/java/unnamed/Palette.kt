package unnamed

/** Four tones read from the theme. */
data class Palette(val first: Float, val second: Float, val third: Float, val fourth: Float)
