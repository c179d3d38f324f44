package unnamed

/** A subtitle line with its time span, used to line subtitles up with the audio. */
data class SubtitleCue2(val startMs: Long, val endMs: Long, val text: String)
