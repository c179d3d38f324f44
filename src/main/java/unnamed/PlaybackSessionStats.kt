package unnamed

/** Counters of one playback session, saved when the player is released. */
data class PlaybackSessionStats(
    val sessionStartMs: Long = 0L,
    val endedAtMs: Long = 0L,
    val errorCount: Int = 0,
    val lastErrorCode: String? = null,
    val networkType: String? = null,
) {
    companion object {
        @JvmField
        val EMPTY = PlaybackSessionStats()
    }
}
