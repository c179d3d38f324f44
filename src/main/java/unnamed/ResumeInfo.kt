package unnamed

/** Where to resume the item: the saved position and the duration it was saved against. */
data class ResumeInfo(val positionMs: Long, val durationMs: Long)
