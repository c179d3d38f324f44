package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.*

/** The MDBList account's watch progress: its paused playbacks and watched items, as the last sync left them. */
class LocalWatchProgressSource(
    sync: LocalLibraryRepository,
    private val progress: LocalProgressRepository,
    episodeMappings: EpisodeMappingRepository,
) : MdbListProgressSource(sync, episodeMappings) {
    override val connectionState = sync.auth.authState.map { authState ->
        if (authState.isAuthenticated) MDBListConnectionState.Connected else MDBListConnectionState.NotConnected
    }.distinctUntilChanged()

    private val snapshot: Flow<ContentFilter> = sync.snapshot

    override val continueWatching: Flow<List<WatchProgress>> = snapshot
        .map { contentFilter -> contentFilter.continueWatching.map { applyCachedMapping(it) } }
        .distinctUntilChanged()

    override val episodeProgress: Flow<Map<String, WatchProgress>> =
        snapshot.map { it.episodeProgress }.distinctUntilChanged()

    override val watchedKeys: Flow<Map<String, WatchedItem>> =
        snapshot.map { it.fullyWatchedEntries }.distinctUntilChanged()

    /** Watched items, most recent first. */
    override val watchedItems =
        snapshot.map { it.fullyWatchedEntries.values.sortedByDescending { item -> item.watchedAt } }.distinctUntilChanged()

    override val syncStatus = sync.syncStatus

    override fun getEpisodeProgressFlow(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        snapshot.map { contentFilter ->
            contentFilter.localProgress(contentId).values
                .map { applyCachedMapping(it) }
                .associateBy { it.season!! to it.episode!! }
        }.distinctUntilChanged()

    override fun getProgressFlow(contentId: String, videoId: String?): Flow<WatchProgress?> =
        snapshot.map { contentFilter -> contentFilter.progress(contentId, videoId)?.let { applyCachedMapping(it) } }
            .distinctUntilChanged()

    override suspend fun resolveEpisodeTitle(progress: WatchProgress): WatchProgress {
        val season = progress.season ?: return progress
        val episode = progress.episode ?: return progress
        val parsed = ContentIdParser.parse(progress.contentId).toShowIdentifiers() ?: return progress
        val mapping = episodeMappings.getMapping(progress.contentId, parsed.tmdbId) ?: return progress
        val match = mapping.matchEpisode(season, episode, progress.episodeTitle) ?: return progress
        return LocalSyncSource.applyMappedTitle(progress, match)
    }

    /** Marks the episode watched, under the account's numbering when a cached mapping knows it. */
    override suspend fun scrobbleEpisode(contentId: String, tmdbSeason: Int?, tmdbEpisode: Int?) {
        val match = if (tmdbSeason != null && tmdbEpisode != null) {
            episodeMappings.getCachedMapping(contentId)?.remoteEpisodeKeyOf(tmdbSeason, tmdbEpisode)
        } else null
        progress.scrobble(sync.getState(), contentId, match?.season ?: tmdbSeason, match?.episode ?: tmdbEpisode)
    }
}
