package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/** The Trakt account's paused playbacks and watched titles, with the lookups the progress views make. */
data class TraktSyncSnapshot(
    val playback: List<WatchProgress> = emptyList(),
    val watched: List<WatchedItem> = emptyList(),
) {
    /** Paused playback, most recent first. */
    val continueWatching: List<WatchProgress> get() = playback.sortedByDescending { it.lastWatched }

    /** Paused episodes by video id. */
    val episodeProgress: Map<String, WatchProgress> get() = playback.filter { it.episode != null }.associateBy { it.videoId }

    /** Watched items by key: the title id, and ":season:episode" for an episode. */
    val watchedKeys: Map<String, WatchedItem>
        get() = watched.associateBy { item ->
            if (item.season != null && item.episode != null) "${item.contentId}:${item.season}:${item.episode}" else item.contentId
        }

    /**
     * A show's episodes by season and episode: watched ones at 100%, paused ones as paused; where an
     * episode is both, the later of the two counts (a rewatch paused after the watch shows as paused).
     */
    fun episodeProgress(contentId: String): Map<Pair<Int, Int>, WatchProgress> {
        val watchedEpisodes = watched.filter { it.contentId == contentId && it.season != null && it.episode != null }
            .associate { item ->
                (item.season!! to item.episode!!) to ContentFilter.fromRemoteHistory(
                    item.contentId, item.contentType, item.season, item.episode, item.watchedAt, 100f, item.name, null, "trakt_history"
                )
            }
        val paused = playback.filter { it.contentId == contentId && it.season != null && it.episode != null }
            .associateBy { it.season!! to it.episode!! }
        return (watchedEpisodes.keys + paused.keys).associateWith { key ->
            listOfNotNull(watchedEpisodes[key], paused[key]).maxBy { it.lastWatched }
        }
    }

    /** The paused playback of a title, of the given video when [videoId] is set. */
    fun progress(contentId: String, videoId: String?): WatchProgress? =
        playback.firstOrNull { it.contentId == contentId && (videoId == null || it.videoId == videoId) }

    fun isEpisodeWatched(season: Int, episode: Int, contentId: String): Boolean =
        watched.any { it.contentId == contentId && it.season == season && it.episode == episode }
}
