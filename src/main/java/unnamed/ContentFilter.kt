package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/**
 * The MDBList snapshot as the progress views read it: paused playback as watch progress, watched
 * items by title, and lookups over both. A missing snapshot reads as empty.
 */
class ContentFilter(val snapshot: MdbListSyncSnapshot?) {
    private val playback = snapshot?.playback.orEmpty()

    /** Watched items by title id. */
    val remoteItems: Map<String, List<MdbListWatchedItem>> = snapshot?.watched.orEmpty().groupBy { it.contentId }

    /** Per title, its watched items; an episode without season or episode number stands as null. */
    val remoteIndex: Map<String, List<MdbListWatchedItem?>> = remoteItems.mapValues { (_, items) ->
        items.map { item -> item.takeIf { it.contentType == "movie" || (it.season != null && it.episode != null) } }
    }

    /** Paused playback, most recent first. */
    val continueWatching: List<WatchProgress> = playback.map { item ->
        fromRemoteHistory(item.contentId, item.contentType, item.season, item.episode, item.pausedAt, item.progress, item.name, null, "remote_playback")
    }.sortedWith(ProgressOrdering(0))

    /** Paused episodes by video id. */
    val episodeProgress: Map<String, WatchProgress> = continueWatching.filter { it.episode != null }.associateBy { it.videoId }

    /** Watched items by key: the title id, and ":season:episode" for an episode. */
    val fullyWatchedEntries: Map<String, WatchedItem> = remoteItems.values.flatten().associate { item ->
        val key = if (item.season != null && item.episode != null) "${item.contentId}:${item.season}:${item.episode}" else item.contentId
        key to WatchedItem(item.contentId, item.contentType, item.name, item.season, item.episode, item.watchedAt, "mdblist")
    }

    val idResolver = IdResolver(remoteItems.keys + playback.map { it.contentId })

    /** Watched items, most recent first. */
    fun watchedItems(settings: MainUiPrefs): List<WatchedItem> = fullyWatchedEntries.values.sortedByDescending { it.watchedAt }

    /** The paused playback of a title, of the given video when [videoId] is set. */
    fun progress(contentId: String, videoId: String?): WatchProgress? =
        continueWatching.firstOrNull { it.contentId == contentId && (videoId == null || it.videoId == videoId) }

    /** A show's paused episodes by season and episode. */
    fun localProgress(contentId: String): Map<Pair<Int, Int>, WatchProgress> =
        continueWatching.filter { it.contentId == contentId && it.season != null && it.episode != null }
            .associateBy { it.season!! to it.episode!! }

    fun isEpisodeWatched(season: Int, episode: Int, contentId: String): Boolean =
        remoteItems[contentId].orEmpty().any { it.season == season && it.episode == episode }

    /** Completes a title's ids from the other ids that the snapshot's titles carry. */
    class IdResolver(contentIds: Collection<String>) {
        private val known = contentIds.map { ContentIdParser.parse(it) }

        fun resolveList(type: MediaType, ids: ExternalIds2): MediaIdentity {
            val same = known.firstOrNull { other ->
                (ids.imdbId != null && ids.imdbId == other.imdbId) || (ids.tmdbId != null && ids.tmdbId == other.tmdbId)
            }
            return MediaIdentity(type, null, if (same != null) ids.merge(same) else ids)
        }
    }

    companion object {
        /** Watch progress of a remote item; [percent] is the share watched, 100 for a watched one. */
        @JvmStatic
        fun fromRemoteHistory(
            contentId: String,
            contentType: String,
            season: Int?,
            episode: Int?,
            watchedAt: Long,
            percent: Float,
            name: String?,
            videoId: String?,
            source: String,
        ): WatchProgress = WatchProgress(
            contentId = contentId,
            contentType = contentType,
            name = name ?: "",
            poster = null,
            backdrop = null,
            logo = null,
            videoId = videoId ?: if (season != null && episode != null) "$contentId:$season:$episode" else contentId,
            season = season,
            episode = episode,
            episodeTitle = null,
            position = 0L,
            duration = 0L,
            lastWatched = watchedAt,
            progressPercent = percent,
            source = source,
        )
    }
}
