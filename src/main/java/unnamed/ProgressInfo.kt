package unnamed

/** Watch tracking of one item: where playback started (0 while unset) and whether it has counted. */
data class ProgressInfo(val id: String?, val startPosition: Long = 0L, val counted: Boolean = false)
