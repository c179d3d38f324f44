package unnamed

/** The subtitle sync panel's step: waiting for the capture of a spoken line, then picking that line. */
enum class SubtitleSyncStep { WAIT_FOR_SYNC, PICK_LINE }
