package unnamed

/** The binge group remembered for a series, so the next episode picks a stream from the same source. */
data class CachedBingeGroup(val contentId: String, val bingeGroup: String, val savedAtMs: Long)
