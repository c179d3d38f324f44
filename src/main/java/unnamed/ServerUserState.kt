/*
 * An immutable record of one video's playback state: millisecond position and duration, a played
 * flag, and an optional last-played time, season, episode and title.
 */
package unnamed

data class ServerUserState(
    val videoId: String,
    val positionMs: Long,
    val durationMs: Long,
    val played: Boolean,
    val lastPlayedEpochMs: Long?,
    val season: Int?,
    val episode: Int?,
    val title: String?,
)
