package unnamed

/** A cue as the lenient parser reads it: text and times in milliseconds. */
data class RawCue(val text: String, val startMs: Long, val endMs: Long)
