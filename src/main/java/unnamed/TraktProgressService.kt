/*
 * Builds the account's Trakt snapshot from three authenticated requests (playback progress,
 * watched shows and watched movies) and maps their DTOs into the app's watch progress and watched
 * items. Titles whose ids resolve to an empty id are dropped, and each mapped item is tagged with
 * the "trakt" provider id.
 */
package unnamed

import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktPlaybackItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedShowDto
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

class TraktProgressService(
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val metadataRepository: MetadataRepository,
) {
    /**
     * The account's Trakt state: paused playbacks and watched titles. Null when Trakt is not
     * connected or a request fails, so the caller keeps what it had.
     */
    suspend fun fetchSnapshot(): TraktSyncSnapshot? {
        // The three requests run one after another; a signed-out account returns null before any
        // request is sent.
        val playback = traktAuthService.executeAuthenticatedRequest { traktApi.getPlaybackProgress(it) } ?: return null
        val shows = traktAuthService.executeAuthenticatedRequest { traktApi.getWatchedShows(it) } ?: return null
        val movies = traktAuthService.executeAuthenticatedRequest { traktApi.getWatchedMovies(it) } ?: return null
        // All three must succeed, because one failed status throws away the other two results.
        if (!playback.first.isSuccessful || !shows.first.isSuccessful || !movies.first.isSuccessful) return null
        // A successful response without a body counts as an empty list.
        return TraktSyncSnapshot(
            playback = playback.second.orEmpty().mapNotNull { it.toWatchProgress() },
            watched = shows.second.orEmpty().flatMap { it.toWatchedItems() } +
                movies.second.orEmpty().mapNotNull { it.toWatchedItem() },
        )
    }

    companion object {
        const val SOURCE_PLAYBACK = "trakt_playback"
        const val PROVIDER_ID = "trakt"

        /** A paused playback as watch progress; null for one without a title id, or an episode without its numbers. */
        fun TraktPlaybackItemDto.toWatchProgress(): WatchProgress? {
            // Show ids win when both are present; the episode only supplies the season and number.
            val ids = show?.ids ?: movie?.ids
            val contentId = ids.resolveIdFromTraktIds().takeIf { it.isNotEmpty() } ?: return null
            val isEpisode = show != null
            val season = episode?.season
            val number = episode?.number
            // A show playback without a season or episode number is skipped, while a movie needs
            // neither.
            if (isEpisode && (season == null || number == null)) return null
            // Missing progress counts as 0, and the paused time becomes the watch time.
            return ContentFilter.fromRemoteHistory(
                contentId,
                if (isEpisode) "series" else "movie",
                season,
                number,
                pausedAt.parseTimestampMillis(),
                (progress ?: 0.0).toFloat(),
                show?.title ?: movie?.title,
                null,
                SOURCE_PLAYBACK,
            ).copy(episodeTitle = episode?.title, trackingProviderId = PROVIDER_ID, trackingProviderItemId = id?.toString())
        }

        /** Each watched episode of a show: numbered episodes with at least one play. */
        fun TraktWatchedShowDto.toWatchedItems(): List<WatchedItem> {
            val contentId = show?.ids.resolveIdFromTraktIds().takeIf { it.isNotEmpty() } ?: return emptyList()
            // Seasons without a number are skipped with all of their episodes.
            return seasons.orEmpty().flatMap { season ->
                val seasonNumber = season.number ?: return@flatMap emptyList()
                // The episode number must be above 0, and a missing play count counts as one play,
                // so only an explicit 0 drops an episode; an episode without its own watch time
                // takes the show's.
                season.episodes.orEmpty()
                    .filter { (it.number ?: 0) > 0 && (it.plays ?: 1) > 0 }
                    .map { episode ->
                        WatchedItem(
                            contentId, "series", show?.title, seasonNumber, episode.number,
                            (episode.lastWatchedAt ?: lastWatchedAt).parseTimestampMillis(), PROVIDER_ID
                        )
                    }
            }
        }

        /**
         * Same mapping for a movie: null when its ids resolve to an empty id.
         */
        fun TraktWatchedMovieDto.toWatchedItem(): WatchedItem? {
            val contentId = movie?.ids.resolveIdFromTraktIds().takeIf { it.isNotEmpty() } ?: return null
            return WatchedItem(contentId, "movie", movie?.title, watchedAt = lastWatchedAt.parseTimestampMillis(), trackingProviderId = PROVIDER_ID)
        }
    }
}
