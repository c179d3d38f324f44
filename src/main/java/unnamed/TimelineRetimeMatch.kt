package unnamed

/**
 * A track paired with the timeline it was matched against for retiming.
 */
public data class TimelineRetimeMatch(public val track: Timeline, public val timeline: SubtitleTiming)
