/*
 * Serializable playback-session record whose helpers choose the media item and its type, checking
 * movie before anime before show.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SimklPlaybackSession(
    val id: Long? = null,
    val progress: Double = 0.0,
    val pausedAt: String? = null,
    val watchedAt: String? = null,
    val type: String? = null,
    val episode: SimklEpisodeInfo? = null,
    val show: SimklMediaInfo? = null,
    val anime: SimklMediaInfo? = null,
    val movie: SimklMediaInfo? = null
) {
    /**
     * Same as the primary constructor, with watchedAt left null.
     */
    constructor(
        id: Long?,
        progress: Double,
        pausedAt: String?,
        type: String?,
        episode: SimklEpisodeInfo?,
        show: SimklMediaInfo?,
        anime: SimklMediaInfo?,
        movie: SimklMediaInfo?
    ) : this(id, progress, pausedAt, null, type, episode, show, anime, movie)

    fun getPreferredItem(): SimklMediaInfo? = movie ?: anime ?: show

    /**
     * Falls back to SHOWS whenever movie and anime are both null, even if show is null too.
     */
    fun getMediaType(): SimklMediaType =
        when {
            movie != null -> SimklMediaType.MOVIES
            anime != null -> SimklMediaType.ANIME
            else -> SimklMediaType.SHOWS
        }
}
