package unnamed

/** A constant delay tried by the sampled-delay search, with its matches, coverage and spread (thirds). */
class DelayCandidate(val delayMs: Long, val matchCount: Int, val coverage: Double, val spread: Int)
