package unnamed

/** Another name of [SubtitleRail]. */
typealias Rail = SubtitleRail
