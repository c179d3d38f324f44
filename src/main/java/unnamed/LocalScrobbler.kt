package unnamed

import com.sysalin.tv.domain.model.WatchProgress

class LocalScrobbler(
    val localProviderSession: LocalProviderSession,
    val localLibraryRepository: LocalLibraryRepository,
    val localWatchlistRepository: LocalWatchlistRepository,
    val episodeMappingRepository: EpisodeMappingRepository,
) : ScrobbleEngine {
    /**
     * A stop at the completion share or more marks the title (or episode) watched on MDBList; other stages
     * change nothing there. Titles without an IMDb or TMDB id can't be placed and are skipped. An episode
     * goes under the account's numbering when the show's episode mapping knows it.
     */
    override suspend fun scrobble(stage: ScrobbleStage, request: ScrobbleRequest) {
        if (stage != ScrobbleStage.STOP || request.progress < WatchProgress.COMPLETION_FRACTION * 100.0) return
        val ids = request.media.ids
        val contentId = ids.imdbId ?: ids.tmdbId?.let { "tmdb:$it" } ?: return
        val season = request.media.season
        val episode = request.media.episode
        val match = if (season != null && episode != null) {
            episodeMappingRepository.getMapping(contentId, ids.tmdbId)?.remoteEpisodeKeyOf(season, episode)
        } else null
        localWatchlistRepository.scrobble(localLibraryRepository.getState(), contentId, match?.season ?: season, match?.episode ?: episode)
    }
}
