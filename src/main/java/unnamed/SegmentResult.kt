package unnamed

/** The best scale and delay of the shift search, with its score, margin and unscaled summary. */
class SegmentResult(val scale: Double, val delayMs: Double, val score: Double, val margin: Double, val summary: Candidate2?)
