package unnamed

import com.sysalin.tv.domain.model.WatchProgress

/** A continue-watching title in progress as the last run cached it, with the meta of its card; the file reads as [WatchProgress] too. */
data class CachedInProgressItem(
    val contentId: String = "",
    val contentType: String = "",
    val name: String = "",
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val videoId: String = "",
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val position: Long = 0L,
    val duration: Long = 0L,
    val lastWatched: Long = 0L,
    val progressPercent: Float? = null,
    val description: String? = null,
    val sourceAddon: String? = null,
    val rating: Float? = null,
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val source: String = WatchProgress.SOURCE_LOCAL,
)
