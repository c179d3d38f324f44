package unnamed

/** The score of one tried shift: [offset] in ms at the given time [scale]. */
data class Peak(val offset: Long, val scale: Double, val score: Double)
