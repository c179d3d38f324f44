package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Trakt's watch progress: the account's paused playbacks and watched history, synced by [traktLibraryService]. */
class TraktSyncSource(
    val traktLibraryService: TraktLibraryService,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val traktAuthDataStore: TraktAuthDataStore,
) : ProgressSyncProvider {
    override val providerType = SyncProviderType.TRAKT

    override val connectionState: Flow<TraktConnectionState> = traktAuthDataStore.signedIn.map { signedIn ->
        if (signedIn) TraktConnectionState.Connected else TraktConnectionState.NotConnected
    }.distinctUntilChanged()

    private val syncState = traktLibraryService.snapshot

    override val continueWatching: Flow<List<WatchProgress>> =
        syncState.map { it.continueWatching }.distinctUntilChanged()

    override val episodeProgress: Flow<Map<String, WatchProgress>> =
        syncState.map { it.episodeProgress }.distinctUntilChanged()

    override val watchedKeys: Flow<Map<String, WatchedItem>> =
        syncState.map { it.watchedKeys }.distinctUntilChanged()

    /** Watched items, most recent first. */
    override val watchedItems: Flow<List<WatchedItem>> =
        syncState.map { snapshot -> snapshot.watched.sortedByDescending { it.watchedAt } }.distinctUntilChanged()

    override val syncStatus: Flow<TraktSyncState> = traktLibraryService.syncState

    override fun getEpisodeProgressFlow(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        syncState.map { it.episodeProgress(contentId) }.distinctUntilChanged()

    /** Trakt entries without an episode's numbers are dropped when synced, so none is incomplete. */
    override fun hasIncompleteEntries(contentId: String): Boolean = false

    override fun getProgressFlow(contentId: String, videoId: String?): Flow<WatchProgress?> =
        syncState.map { it.progress(contentId, videoId) }.distinctUntilChanged()

    /** Fills a missing episode title from Trakt's playback of the same episode; otherwise unchanged. */
    override suspend fun resolveEpisodeTitle(progress: WatchProgress): WatchProgress {
        if (progress.episodeTitle != null || progress.season == null || progress.episode == null) return progress
        val title = traktLibraryService.currentSnapshot()?.playback?.firstOrNull {
            it.contentId == progress.contentId && it.season == progress.season && it.episode == progress.episode
        }?.episodeTitle ?: return progress
        return progress.copy(episodeTitle = title)
    }

    override fun isItemUnmapped(item: WatchedItem): Boolean = isUnmapped(item.contentId)

    /** Trakt places a title by its IMDb, TMDB or Trakt id; a content id with none of them is unmapped. */
    override fun isUnmapped(contentId: String): Boolean {
        val ids = parseContentIds(contentId)
        return ids.imdb == null && ids.tmdb == null && ids.trakt == null
    }

    override suspend fun fetchHistory(): List<WatchProgress> {
        traktLibraryService.sync()
        return traktLibraryService.currentSnapshot()?.continueWatching.orEmpty()
    }

    override suspend fun runSync(reason: InvalidationReason) {
        traktLibraryService.sync()
    }

    override suspend fun refresh(): Map<String, WatchProgress> {
        traktLibraryService.sync()
        return traktLibraryService.currentSnapshot()?.episodeProgress.orEmpty()
    }

    override fun onEpisodeChanged(newSeason: Int?, newEpisode: Int?, contentId: String) {}

    override fun onProgressUpdated(progress: WatchProgress, isPlaying: Boolean) {}

    /**
     * Reads the watched state for a video id that ends with ":season:episode" from the last synced
     * snapshot; null (unknown) when the id has no such ending, the title can't be placed, or
     * nothing was synced.
     */
    override fun resolveFromVideoId(episode: Int, videoId: String): Boolean? {
        val (contentId, season) = LocalSyncSource.videoKey(videoId, episode) ?: return null
        if (isUnmapped(contentId)) return null
        val snapshot = traktLibraryService.currentSnapshot() ?: return null
        return snapshot.isEpisodeWatched(season, episode, contentId)
    }

    /** Marks the episode watched in the account's Trakt history, then syncs so the views show it. */
    override suspend fun scrobbleEpisode(contentId: String, tmdbSeason: Int?, tmdbEpisode: Int?) {
        if (traktLibraryService.addToHistory(contentId, tmdbSeason, tmdbEpisode)) traktLibraryService.sync()
    }
}
