package unnamed

/**
 * A next-up episode as the last run cached it. [airedAt] is its air time in milliseconds; the
 * last watched season and episode are the ones it follows.
 */
data class CachedNextUpItem(
    val contentId: String = "",
    val contentType: String = "",
    val name: String = "",
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val videoId: String = "",
    val season: Int = 0,
    val episode: Int = 0,
    val episodeTitle: String? = null,
    val description: String? = null,
    val thumbnail: String? = null,
    val airDate: String? = null,
    val hasAired: Boolean = true,
    val sourceAddon: String? = null,
    val lastWatched: Long = 0L,
    val rating: Float? = null,
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val sortTimestamp: Long = 0L,
    val airedAt: Long? = null,
    val isFreshRelease: Boolean = false,
    val isNewSeason: Boolean = false,
    val lastWatchedSeason: Int? = null,
    val lastWatchedEpisode: Int? = null,
    val episodeStill: String? = null,
)
