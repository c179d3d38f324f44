package unnamed

/** Seek the playing item to [positionMs]. */
data class SeekCommand(val positionMs: Long) : PlaybackCommand
