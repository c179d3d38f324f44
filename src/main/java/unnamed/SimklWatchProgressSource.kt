package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.*

class SimklWatchProgressSource(
    val simklProgressService: SimklProgressService,
    val simklLibraryService: SimklLibraryService,
    val profileManager: ProfileManager,
) : ProgressSyncProvider {
    override val providerType = SyncProviderType.SIMKL

    override val connectionState = simklLibraryService.simklStorage.isSignedIn.map { signedIn ->
        if (signedIn) SimklConnectionState.Connected else SimklConnectionState.NotConnected
    }.distinctUntilChanged()

    // A profile switch re-emits the state; it is null while signed out or before the first sync.
    private val state = combine(simklLibraryService.state, profileManager.activeProfileId) { state, _ -> state }

    override val continueWatching: Flow<List<WatchProgress>> =
        state.map { simklLibraryService.continueWatching(it) }.distinctUntilChanged()

    override val episodeProgress: Flow<Map<String, WatchProgress>> =
        state.map { simklLibraryService.episodeProgress(it) }.distinctUntilChanged()

    override val watchedKeys: Flow<Map<String, WatchedItem>> =
        state.map { simklLibraryService.watchedEntries(it) }.distinctUntilChanged()

    /** Watched items, most recent first. */
    override val watchedItems =
        state.map { simklLibraryService.watchedEntries(it).values.sortedByDescending { item -> item.watchedAt } }.distinctUntilChanged()

    override val syncStatus = simklLibraryService.isSyncing

    override fun getEpisodeProgressFlow(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        state.map { simklLibraryService.episodeProgress(it, contentId) }.distinctUntilChanged()

    override fun hasIncompleteEntries(contentId: String): Boolean =
        simklLibraryService.hasIncompleteEntries(simklLibraryService.currentState(), contentId)

    override fun getProgressFlow(contentId: String, videoId: String?): Flow<WatchProgress?> =
        state.map { simklLibraryService.progress(it, contentId, videoId) }.distinctUntilChanged()

    // Simkl numbers episodes as the app shows them, so titles need no mapping.
    override suspend fun resolveEpisodeTitle(progress: WatchProgress): WatchProgress = progress

    override fun isItemUnmapped(item: WatchedItem): Boolean = isUnmapped(item.contentId)

    override fun isUnmapped(contentId: String): Boolean =
        ContentIdParser.parse(contentId).toShowIdentifiers() == null

    override suspend fun fetchHistory(): List<WatchProgress> {
        simklLibraryService.sync()
        return simklLibraryService.continueWatching(simklLibraryService.currentState())
    }

    override suspend fun runSync(reason: InvalidationReason) {
        simklLibraryService.sync()
    }

    override suspend fun refresh(): Map<String, WatchProgress> {
        simklLibraryService.sync()
        return simklLibraryService.episodeProgress(simklLibraryService.currentState())
    }

    override fun onEpisodeChanged(newSeason: Int?, newEpisode: Int?, contentId: String) {}

    override fun onProgressUpdated(progress: WatchProgress, isPlaying: Boolean) {}

    /** Reads the watched state for a video id that ends with ":season:episode"; null when unknown. */
    override fun resolveFromVideoId(episode: Int, videoId: String): Boolean? {
        val parts = videoId.split(':')
        if (parts.size < 3) return null
        if (parts.last().toIntOrNull() != episode) return null
        val season = parts[parts.lastIndex - 1].toIntOrNull() ?: return null
        val contentId = parts.dropLast(2).joinToString(":")
        if (isUnmapped(contentId)) return null
        return simklLibraryService.isEpisodeWatched(simklLibraryService.currentState(), contentId, season, episode)
    }

    /** Marks the episode (or, without both numbers, the title) watched on Simkl while signed in. */
    override suspend fun scrobbleEpisode(contentId: String, tmdbSeason: Int?, tmdbEpisode: Int?) {
        if (simklLibraryService.simklStorage.authorization() == null) return
        val isMovie = tmdbSeason == null || tmdbEpisode == null
        val media = MediaIdentity(if (isMovie) MediaType.MOVIE else MediaType.SHOW, null, ContentIdParser.parse(contentId))
        val ref = SimklScrobbler.showRef(media) ?: return
        simklProgressService.simklApiClient.request(
            "POST", "/sync/history", jsonBody = SimklSyncSource.historyBody(ref, isMovie, tmdbSeason, tmdbEpisode)
        )
        simklLibraryService.sync()
    }
}
