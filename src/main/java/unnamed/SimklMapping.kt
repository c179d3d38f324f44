package unnamed

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/** Maps Simkl's titles and playbacks onto the app's library, history and progress. */
object SimklMapping {
    /** The app's id of a title: the IMDb id, else "tmdb:<id>", else "simkl:<id>"; null without any. */
    @JvmStatic
    fun contentId(ids: SimklIdSet): String? =
        IdUtils.idFor("imdb", ids.raw)?.takeIf { it.startsWith("tt") }
            ?: IdUtils.idFor("tmdb", ids.raw)?.let { "tmdb:$it" }
            ?: IdUtils.simklId(ids.raw)?.let { "simkl:$it" }

    private fun typeOf(item: SimklItem) = if (item.category == SimklCategory.MOVIES) "movie" else "series"

    /** The title as a library entry of [tab]; null when it has no usable id. */
    @JvmStatic
    fun toLibraryEntry(item: SimklItem, tab: SimklTab, snapshot: SimklSnapshot): LibraryEntry? {
        val ids = item.ids ?: return null
        val id = contentId(ids) ?: return null
        return LibraryEntry(
            id = id,
            type = typeOf(item),
            name = item.title,
            poster = item.poster,
            releaseInfo = item.year?.toString(),
            listedAt = item.addedAt ?: 0L,
            imdb = IdUtils.idFor("imdb", ids.raw),
            tmdb = IdUtils.idFor("tmdb", ids.raw)?.toIntOrNull(),
            simklId = IdUtils.simklId(ids.raw),
            provider = "simkl",
            status = tab.status.apiValue,
            lastUpdatedAt = item.lastWatchedAt ?: item.addedAt,
        )
    }

    /** Completed movies, and every watched episode of the series, as watched items. */
    @JvmStatic
    fun watchedHistory(snapshot: SimklSnapshot): SimklHistory {
        val items = ArrayList<WatchedItem>()
        for (item in snapshot.items) {
            val id = item.ids?.let { contentId(it) } ?: continue
            if (item.category == SimklCategory.MOVIES) {
                if (item.status == SimklStatus.COMPLETED) items += WatchedItem(id, "movie", item.title, watchedAt = item.lastWatchedAt ?: 0L, trackingProviderId = "simkl")
            } else {
                for (season in item.seasons) for (episode in season.episodes) {
                    if (episode.watched) items += WatchedItem(id, "series", item.title, season.number, episode.number, item.lastWatchedAt ?: 0L, "simkl")
                }
            }
        }
        return SimklHistory(items)
    }

    /** A paused playback as watch progress; null when its title has no usable id. */
    @JvmStatic
    fun toWatchProgress(playback: SimklPlaybackItem, items: List<SimklItem>): WatchProgress? {
        val id = playback.ids?.let { contentId(it) } ?: return null
        val title = playback.title ?: items.firstOrNull { it.ids?.let(::contentId) == id }?.title ?: id
        return WatchProgress(
            contentId = id,
            contentType = if (playback.isMovie) "movie" else "series",
            name = title,
            poster = null,
            backdrop = null,
            logo = null,
            videoId = if (playback.isMovie) id else "$id:${playback.season}:${playback.episode}",
            season = playback.season,
            episode = playback.episode,
            episodeTitle = null,
            position = 0L,
            duration = 0L,
            lastWatched = playback.pausedAt,
            progressPercent = playback.progress,
            source = "simkl",
            simklPlaybackId = playback.id,
        )
    }
}

/** When the entry last changed: its update time, else when it was listed. */
val LibraryEntry.lastUpdated: Long get() = lastUpdatedAt ?: listedAt
