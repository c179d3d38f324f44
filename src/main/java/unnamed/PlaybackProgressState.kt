package unnamed

/** Position, duration and buffer of the playing item, in milliseconds, and whether it plays. */
data class PlaybackProgressState(
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val bufferedPosition: Long = 0L,
    val isPlaying: Boolean = false,
    val totalBufferedDuration: Long = 0L,
) {
    /** The position reached the known end of the item. */
    val isEnded: Boolean get() = duration > 0L && currentPosition >= duration
}
