package unnamed

/** The subtitle style last pushed into a subtitle view, and whether the track was ASS/SSA then. */
data class AppliedSubtitleStyle(val style: SubtitleStyle, val isAss: Boolean)
