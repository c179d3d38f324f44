package unnamed

/** The subtitle delay in force and the subtitle it was set for. */
data class SubtitleDelayState(val delayMs: Int = 0, val trackKey: String? = null)
