package unnamed

/** A target cue's original span and the span it is moved to, in ms. */
data class Segment2(val originalStartMs: Long, val originalEndMs: Long, val startMs: Long, val endMs: Long)
