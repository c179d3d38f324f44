package unnamed

/** A part of the video that can be skipped (intro, recap, credits...): its [type] and its span in milliseconds. */
data class SkipInterval(val type: String, val startMs: Long, val endMs: Long)
