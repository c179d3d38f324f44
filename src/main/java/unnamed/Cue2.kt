package unnamed

/** The sync panel's name for a subtitle line with its time span. */
typealias Cue2 = SubtitleCue2
