package unnamed

import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.IntroDbApi

class SkipIntroRepository(
    val introDbApi: IntroDbApi,
    val aniSkipApi: AniSkipApi,
    val animeSkipApi: AnimeSkipApi,
    val simklPublicClient: SimklPublicClient,
    val skipIntroSettingsDataStore: SkipIntroSettingsDataStore,
    val tmdbService: TmdbService,
) {
    /**
     * The skip intervals of a title's episode, ordered by start: AniSkip's for a MyAnimeList id
     * ("mal:<id>", the episode from the video id "mal:<id>:<episode>" or [episode], 1 for a film).
     * An id of another service, or a failed lookup, has none.
     */
    suspend fun getSkipIntervals(id: String, videoId: String?, episode: Int?): List<SkipInterval> {
        val parts = (videoId?.takeIf { it.startsWith("mal:") } ?: id).split(':')
        if (parts.firstOrNull() != "mal") return emptyList()
        val malId = parts.getOrNull(1)?.toLongOrNull() ?: return emptyList()
        val number = parts.getOrNull(2)?.toIntOrNull() ?: episode ?: 1
        val response = runCatching { aniSkipApi.getSkipTimes(malId, number, ANISKIP_TYPES, 0L) }.getOrNull()
        val body = response?.body()?.takeIf { response.isSuccessful && it.found } ?: return emptyList()
        return body.results
            .map { SkipInterval(it.skipType, (it.interval.startTime * 1000).toLong(), (it.interval.endTime * 1000).toLong()) }
            .filter { it.endMs > it.startMs }
            .sortedBy { it.startMs }
    }

    companion object {
        val ANISKIP_TYPES = listOf("op", "ed", "mixed-op", "mixed-ed", "recap")
    }
}
