package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi
import java.util.concurrent.ConcurrentHashMap

class EpisodeMappingRepository(
    val metadataRepository: MetadataRepository,
    val tmdbApi: TmdbApi,
    val tmdbService: TmdbService,
) {
    private val mappings = ConcurrentHashMap<String, EpisodeMapping>()

    /** The mapping already known for a show, without loading anything. */
    fun getCachedMapping(contentId: String): EpisodeMapping? = mappings[contentId]

    /** The mapping of a show, known for its content id or for its TMDB id. */
    suspend fun getMapping(contentId: String, tmdbId: Long?): EpisodeMapping? =
        mappings[contentId] ?: tmdbId?.let { mappings["tmdb:$it"] }?.also { mappings[contentId] = it }
}
