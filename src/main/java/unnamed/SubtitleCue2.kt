package unnamed

/** A subtitle line with its time span, used to line subtitles up with the audio. */
data class SubtitleCue2(val startTimeMs: Long, val endTimeMs: Long, val text: String)
