package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * What the MDBList account's progress sources share: the connection, the synced snapshot and what is read
 * from it alike, the sync runs, what counts as unmapped, the incomplete-entry check, watched state by video id,
 * and episode titles from a cached mapping.
 */
abstract class MdbListProgressSource(
    protected val sync: SyncRepository,
    protected val episodeMappings: EpisodeMappingRepository,
) : ProgressSyncProvider {
    override val providerType = SyncProviderType.MDBLIST

    override val connectionState = sync.auth.authState.map { authState ->
        if (authState.isAuthenticated) MDBListConnectionState.Connected else MDBListConnectionState.NotConnected
    }.distinctUntilChanged()

    /** The last sync's snapshot (a state flow: equal consecutive ones are dropped, so derived flows do not recompute). */
    protected val snapshot: Flow<ContentFilter> = sync.snapshot

    override val episodeProgress: Flow<Map<String, WatchProgress>> =
        snapshot.map { it.episodeProgress }.distinctUntilChanged()

    override val watchedKeys: Flow<Map<String, WatchedItem>> =
        snapshot.map { it.fullyWatchedEntries }.distinctUntilChanged()

    override val syncStatus = sync.syncStatus

    override fun getProgressFlow(contentId: String, videoId: String?): Flow<WatchProgress?> =
        snapshot.map { contentFilter -> contentFilter.progress(contentId, videoId)?.let { applyCachedMapping(it) } }
            .distinctUntilChanged()

    override fun hasIncompleteEntries(contentId: String): Boolean {
        // Unknown content counts as complete; a null entry in the remote index marks an incomplete one.
        val entries = sync.contentFilter().remoteIndex[contentId] ?: return false
        return entries.any { it == null }
    }

    /** Same as [resolveEpisodeTitle], but only uses an already cached mapping. */
    protected fun applyCachedMapping(progress: WatchProgress): WatchProgress {
        val season = progress.season ?: return progress
        val episode = progress.episode ?: return progress
        val mapping = episodeMappings.getCachedMapping(progress.contentId) ?: return progress
        val match = mapping.matchEpisode(season, episode, progress.episodeTitle) ?: return progress
        return LocalSyncSource.applyMappedTitle(progress, match)
    }

    override fun isItemUnmapped(item: WatchedItem): Boolean = isUnmapped(item.contentId)

    override fun isUnmapped(contentId: String): Boolean =
        ContentIdParser.parse(contentId).toShowIdentifiers() == null

    override suspend fun fetchHistory(): List<WatchProgress> {
        sync.fetchHistory()
        return sync.contentFilter().continueWatching
    }

    override suspend fun runSync(reason: InvalidationReason) {
        sync.sync(reason)
    }

    override suspend fun refresh(): Map<String, WatchProgress> {
        sync.sync(InvalidationReason.AUTOMATIC)
        return sync.contentFilter().episodeProgress
    }

    override fun onEpisodeChanged(newSeason: Int?, newEpisode: Int?, contentId: String) {}

    override fun onProgressUpdated(progress: WatchProgress, isPlaying: Boolean) {}

    /** Reads the watched state for a video id that ends with ":season:episode"; null when unknown. */
    override fun resolveFromVideoId(episode: Int, videoId: String): Boolean? =
        LocalSyncSource.resolveFromVideoId(sync, episodeMappings, episode, videoId)
}
