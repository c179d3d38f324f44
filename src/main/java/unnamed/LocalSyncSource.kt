/*
 * Serves the MDBList account's progress as flows built on the inherited snapshot, with episode
 * numbers rewritten through an episode mapping. getEpisodeMapping finds that mapping in three
 * steps: it parses the content id into show ids, resolves a TMDB id through the snapshot's id
 * resolver, then asks the mapping repository. Matches then replace season, episode and video id
 * via applyMappedTitle. Scrobbling goes the other way: remoteEpisodeKeyOf turns TMDB numbers into
 * the account's numbers before the watchlist repository stores them. The companion answers watched
 * checks from a video id without suspending, so it reads only a cached mapping.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.*

/**
 * The MDBList account's progress for the sync: episode titles and progress under a looked-up mapping. [auth] and
 * [profiles] are unused: their changes only re-emitted an equal snapshot, which was dropped; the session comes through [sync].
 */
class LocalSyncSource(
    sync: SyncRepository,
    private val scrobbles: LocalWatchlistRepository,
    episodeMappings: EpisodeMappingRepository,
    auth: AuthRepository,
    profiles: ProfileManager,
    layout: LayoutPreferenceDataStore
) : MdbListProgressSource(sync, episodeMappings) {
    private fun <T> Flow<T>.withSyncState(): Flow<T> =
        onStart { }.distinctUntilChanged()

    // transformLatest cancels a title resolution still running when a newer snapshot arrives, so
    // only the newest list is emitted.
    override val continueWatching: Flow<List<WatchProgress>> = snapshot
        .map { it.continueWatching }
        .transformLatest { items -> emit(items.map { resolveEpisodeTitle(it) }) }
        .withSyncState()

    // Re-emits when either the snapshot or the layout settings change; the content filter picks
    // the watched items under those settings.
    override val watchedItems = combine(snapshot, layout.layoutSettings) { contentFilter, settings ->
        contentFilter.watchedItems(settings)
    }.withSyncState()

    override fun getEpisodeProgressFlow(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        snapshot.transformLatest { contentFilter ->
            val mapping = getEpisodeMapping(contentId, contentFilter)
            // Without a mapping, local progress keeps its own numbers as keys; with one, remote
            // history joins it under the mapped numbers.
            emit(
                if (mapping != null) mergeRemoteHistory(contentId, contentFilter, mapping)
                else contentFilter.localProgress(contentId)
            )
        }.withSyncState()

    // Returns progress unchanged when season, episode, mapping or match is missing.
    override suspend fun resolveEpisodeTitle(progress: WatchProgress): WatchProgress {
        val season = progress.season ?: return progress
        val episode = progress.episode ?: return progress
        val contentId = progress.contentId
        val contentFilter = sync.contentFilter()
        val consumed = getEpisodeMapping(contentId, contentFilter)
        if (consumed != null) {
            val match = consumed.matchEpisode(season, episode, progress.episodeTitle)
            if (match != null) return applyMappedTitle(progress, match)
        }
        return progress
    }

    private suspend fun getEpisodeMapping(contentId: String, contentFilter: ContentFilter): EpisodeMapping? {
        val parsed = ContentIdParser.parse(contentId)
        val showIds = parsed.toShowIdentifiers() ?: return null
        val tmdbId = contentFilter.idResolver.resolveList(MediaType.SHOW, showIds).ids.tmdbId
        return episodeMappings.getMapping(contentId, tmdbId)
    }

    /** Combines remote history (counted as fully watched) with local progress, keyed by mapped season and episode. */
    private fun mergeRemoteHistory(
        contentId: String,
        contentFilter: ContentFilter,
        mapping: EpisodeMapping
    ): Map<Pair<Int, Int>, WatchProgress> {
        // A mapping with no entries falls back to the unmapped local progress, the same as finding
        // no mapping.
        if (!mapping.hasEntries()) return contentFilter.localProgress(contentId)
        val remoteItems = contentFilter.remoteItems[contentId] ?: emptyList()
        // Remote items without a season or episode can't be keyed and are dropped.
        val remoteProgress = remoteItems.mapNotNull { item ->
            val season = item.season ?: return@mapNotNull null
            val episode = item.episode ?: return@mapNotNull null
            ContentFilter.fromRemoteHistory(
                item.contentId,
                item.contentType,
                season,
                episode,
                item.watchedAt,
                100f,
                item.name,
                null,
                "remote_history"
            )
        }
        val localProgress = contentFilter.localProgress(contentId)
        // Remote entries come first, so on a clash toMap keeps the later local one. Example:
        // remote S1E3 at 100 and local S1E3 at 40 both map to (1, 3), and the 40 entry stays.
        // Entries the mapping can't match are left out.
        val all = (remoteProgress + localProgress.values).mapNotNull { progress ->
            val season = progress.season!!
            val episode = progress.episode!!
            val match = mapping.matchEpisode(season, episode, progress.episodeTitle)
            match?.let { (match.season to match.episode) to applyMappedTitle(progress, it) }
        }.toMap()
        return all
    }

    override suspend fun scrobbleEpisode(contentId: String, tmdbSeason: Int?, tmdbEpisode: Int?) {
        // Only with both numbers is a mapping asked; otherwise the given numbers, null included,
        // pass through.
        val mapping = if (tmdbSeason != null && tmdbEpisode != null) {
            val contentFilter = sync.contentFilter()
            getEpisodeMapping(contentId, contentFilter)?.remoteEpisodeKeyOf(tmdbSeason, tmdbEpisode)
        } else null
        val settings = sync.getState()
        scrobbles.scrobble(
            accountState = settings,
            contentId = contentId,
            season = mapping?.season ?: tmdbSeason,
            episode = mapping?.episode ?: tmdbEpisode
        )
    }

    companion object {
        /** Reads the watched state for a video id that ends with ":season:episode". */
        fun resolveFromVideoId(
            sync: SyncRepository,
            episodeMappings: EpisodeMappingRepository,
            episode: Int,
            videoId: String
        ): Boolean? {
            // videoKey also requires the id's last part to equal episode, or the answer is null.
            val (contentId, providerSeason) = videoKey(videoId, episode) ?: return null
            if (ContentIdParser.parse(contentId).toShowIdentifiers() == null) return null
            // An empty cached mapping counts as none, so the provider's own numbers are checked.
            val mapping = episodeMappings.getCachedMapping(contentId)?.takeIf { it.hasEntries() }
            if (mapping != null) {
                // With a mapping, an episode it can't place gives null (unknown), not a check
                // under the provider's numbers.
                val match = mapping.remoteEpisodeKeyOf(providerSeason, episode, videoId) ?: return null
                return sync.contentFilter().isEpisodeWatched(match.season, match.episode, contentId)
            }
            return sync.contentFilter().isEpisodeWatched(providerSeason, episode, contentId)
        }

        /**
         * The content id and season of a video id that ends with ":season:[episode]", else null. Example: "x:y:2:5"
         * gives content id "x:y", season 2, episode 5; ids containing colons stay whole.
         */
        fun videoKey(videoId: String, episode: Int): Pair<String, Int>? {
            val parts = videoId.split(':')
            // Examples: "a:5" has fewer than three parts and gives null; "a:b:5" with episode 6
            // gives null.
            if (parts.size < 3 || parts.last().toIntOrNull() != episode) return null
            val season = parts[parts.lastIndex - 1].toIntOrNull() ?: return null
            return parts.dropLast(2).joinToString(":") to season
        }

        fun applyMappedTitle(progress: WatchProgress, match: EpisodeMatch): WatchProgress {
            // The match's video id is used when it has one; otherwise the id is built, e.g.
            // content "x" matched to S2E7 gives "x:2:7".
            return progress.copy(
                videoId = match.videoId ?: "${progress.contentId}:${match.season}:${match.episode}",
                season = match.season,
                episode = match.episode
            )
        }
    }
}
