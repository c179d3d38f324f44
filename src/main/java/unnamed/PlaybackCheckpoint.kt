package unnamed

/** A position saved during playback to resume from. */
data class PlaybackCheckpoint(val positionMs: Long, val durationMs: Long, val savedAtMs: Long)
