package unnamed

import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipQuery
import com.sysalin.tv.data.remote.api.IntroDbApi
import kotlinx.coroutines.flow.first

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
     * ("mal:<id>", the episode from the video id "mal:<id>:<episode>" or [episode], 1 for a film);
     * else, with AnimeSkip on and a client id set, Anime Skip's for the show named [title]. A failed
     * lookup has none.
     */
    suspend fun getSkipIntervals(id: String, videoId: String?, episode: Int?, title: String? = null, season: Int? = null): List<SkipInterval> {
        val parts = (videoId?.takeIf { it.startsWith("mal:") } ?: id).split(':')
        if (parts.firstOrNull() != "mal") return animeSkipIntervals(title, season, episode)
        val malId = parts.getOrNull(1)?.toLongOrNull() ?: return emptyList()
        val number = parts.getOrNull(2)?.toIntOrNull() ?: episode ?: 1
        val response = runCatching { aniSkipApi.getSkipTimes(malId, number, ANISKIP_TYPES, 0L) }.getOrNull()
        val body = response?.body()?.takeIf { response.isSuccessful && it.found } ?: return emptyList()
        return body.results
            .map { SkipInterval(it.skipType, (it.interval.startTime * 1000).toLong(), (it.interval.endTime * 1000).toLong()) }
            .filter { it.endMs > it.startMs }
            .sortedBy { it.startMs }
    }

    /**
     * Anime Skip's sections of episode [episode] (of [season] where the show numbers seasons) of the
     * first show found by [title]; intros, credits, recaps and previews are offered to skip.
     */
    private suspend fun animeSkipIntervals(title: String?, season: Int?, episode: Int?): List<SkipInterval> {
        if (title.isNullOrBlank() || episode == null || !skipIntroSettingsDataStore.animeSkipEnabled.first()) return emptyList()
        val clientId = skipIntroSettingsDataStore.animeSkipClientId.first().ifBlank { return emptyList() }
        val request = AnimeSkipQuery(ANIMESKIP_EPISODES, mapOf("search" to title))
        val response = runCatching { animeSkipApi.query(clientId, request) }.getOrNull()
        val shows = response?.body()?.takeIf { response.isSuccessful }?.data?.searchShows ?: return emptyList()
        val found = shows.firstOrNull()?.episodes?.firstOrNull {
            it.number == episode.toString() && (season == null || it.season == null || it.season == season.toString())
        } ?: return emptyList()
        val marks = found.timestamps.sortedBy { it.at }
        return marks.mapIndexedNotNull { index, mark ->
            val end = marks.getOrNull(index + 1)?.at ?: found.baseDuration ?: return@mapIndexedNotNull null
            val name = mark.type?.name?.lowercase() ?: return@mapIndexedNotNull null
            val type = when {
                "intro" in name -> "op"
                "credits" in name -> "ed"
                name == "recap" || name == "preview" -> name
                else -> return@mapIndexedNotNull null
            }
            SkipInterval(type, (mark.at * 1000).toLong(), (end * 1000).toLong())
        }.filter { it.endMs > it.startMs }
    }

    companion object {
        /** Shows found by name, with each episode's sections. */
        const val ANIMESKIP_EPISODES =
            "query (\$search: String!) { searchShows(search: \$search, limit: 1) { name episodes { season number baseDuration timestamps { at type { name } } } } }"
        val ANISKIP_TYPES = listOf("op", "ed", "mixed-op", "mixed-ed", "recap")
    }
}
