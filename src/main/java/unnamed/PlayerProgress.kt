package unnamed

/**
 * The playing item's progress as the player screen shows it, in milliseconds. A live stream's
 * offset is its distance from the live edge.
 */
data class PlayerProgress(
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val isLive: Boolean = false,
    val liveOffsetMs: Long = 0L,
) {
    /** A non-live item played to its known end. */
    fun hasEnded(): Boolean = !isLive && durationMs > 0L && positionMs >= durationMs
}
