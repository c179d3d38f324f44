package unnamed

import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktEpisodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktScrobbleRequestDto

class TraktScrobbleService(
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val traktLibraryService: TraktLibraryService,
    val profileManager: ProfileManager,
) {
    /**
     * Reports [stage] of the playback to Trakt. Nothing is sent while signed out or for a title
     * Trakt cannot place (no IMDb or TMDB id, or an episode without its numbers); a refused request
     * throws, so the dispatcher records the failure. After a stop the account is synced again, so
     * progress and watched marks follow.
     */
    suspend fun scrobble(stage: ScrobbleStage, request: ScrobbleRequest) {
        val body = toScrobbleRequest(request) ?: return
        val response = traktAuthService.execute { traktApi.scrobble(it, stage.name.lowercase(), body) } ?: return
        check(response.isSuccessful) { "Trakt scrobble ${stage.name.lowercase()} failed: HTTP ${response.code()}" }
        if (stage == ScrobbleStage.STOP) traktLibraryService.sync()
    }

    companion object {
        fun toScrobbleRequest(request: ScrobbleRequest): TraktScrobbleRequestDto? {
            val media = request.media
            val ids = TraktIdsDto(imdb = media.ids.imdbId, tmdb = media.ids.tmdbId?.toInt())
            if (ids.imdb == null && ids.tmdb == null) return null
            val progress = request.progress.coerceIn(0.0, 100.0)
            if (media.type == MediaType.MOVIE) return TraktScrobbleRequestDto(progress, movie = TraktHistoryItemDto(ids))
            val season = media.season ?: return null
            val episode = media.episode ?: return null
            return TraktScrobbleRequestDto(progress, show = TraktHistoryItemDto(ids), episode = TraktEpisodeDto(season, episode))
        }
    }
}
