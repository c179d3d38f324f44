package unnamed

/** Seek to this position. */
data class PlaybackDelayMarker(val positionMs: Long) : SeekResult
