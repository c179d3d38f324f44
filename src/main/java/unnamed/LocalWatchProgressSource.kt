package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.*

/** The MDBList account's watch progress: its paused playbacks and watched items, as the last sync left them. */
class LocalWatchProgressSource(
    sync: LocalLibraryRepository,
    private val progress: LocalProgressRepository,
    episodeMappings: EpisodeMappingRepository,
) : MdbListProgressSource(sync, episodeMappings) {
    // Only a cached mapping, unlike [LocalSyncSource]: the rows show at once, without waiting on a mapping lookup.
    override val continueWatching: Flow<List<WatchProgress>> = snapshot
        .map { contentFilter -> contentFilter.continueWatching.map { applyCachedMapping(it) } }
        .distinctUntilChanged()

    /** Watched items, most recent first, as the store lists its history ([LocalSyncSource] follows the layout settings). */
    override val watchedItems =
        snapshot.map { it.fullyWatchedEntries.values.sortedByDescending { item -> item.watchedAt } }.distinctUntilChanged()

    // Local progress under a cached mapping's numbers, without [LocalSyncSource]'s merge of the remote history: no lookup to wait on.
    override fun getEpisodeProgressFlow(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        snapshot.map { contentFilter ->
            contentFilter.localProgress(contentId).values
                .map { applyCachedMapping(it) }
                .associateBy { it.season!! to it.episode!! }
        }.distinctUntilChanged()

    /** The mapping by the id's own TMDB id, without the snapshot's id resolver that [LocalSyncSource] asks. */
    override suspend fun resolveEpisodeTitle(progress: WatchProgress): WatchProgress {
        val season = progress.season ?: return progress
        val episode = progress.episode ?: return progress
        val parsed = ContentIdParser.parse(progress.contentId).toShowIdentifiers() ?: return progress
        val mapping = episodeMappings.getMapping(progress.contentId, parsed.tmdbId) ?: return progress
        val match = mapping.matchEpisode(season, episode, progress.episodeTitle) ?: return progress
        return LocalSyncSource.applyMappedTitle(progress, match)
    }

    /** Marks the episode watched, under the account's numbering when a cached mapping knows it: the scrobble waits on no lookup. */
    override suspend fun scrobbleEpisode(contentId: String, tmdbSeason: Int?, tmdbEpisode: Int?) {
        val match = if (tmdbSeason != null && tmdbEpisode != null) {
            episodeMappings.getCachedMapping(contentId)?.remoteEpisodeKeyOf(tmdbSeason, tmdbEpisode)
        } else null
        progress.scrobble(sync.getState(), contentId, match?.season ?: tmdbSeason, match?.episode ?: tmdbEpisode)
    }
}
