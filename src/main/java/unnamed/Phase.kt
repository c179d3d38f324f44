package unnamed

/** The sync panel's name for its step. */
typealias Phase = SubtitleSyncStep
