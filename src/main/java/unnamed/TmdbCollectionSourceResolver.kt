package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.dto.TmdbEntityDto
import java.util.Locale

/** A TMDB source's name and artwork (the folder cover it can give), as the collection editor looks it up. */
data class TmdbSourceDetails(val name: String?, val imageUrl: String?)

/**
 * Looks up what a TMDB collection source (collection, company, network, person, list) is called and which picture it
 * has, for the collection editor; a failed lookup gives null.
 */
class TmdbCollectionSourceResolver(private val tmdbApi: TmdbApi) {
    private val language: String = Locale.getDefault().toLanguageTag()

    suspend fun resolveCollection(tmdbId: Int): TmdbSourceDetails? = resolve("collection", tmdbId) { it.posterPath ?: it.backdropPath }

    suspend fun resolveCompany(tmdbId: Int): TmdbSourceDetails? = resolve("company", tmdbId) { it.logoPath }

    suspend fun resolveNetwork(tmdbId: Int): TmdbSourceDetails? = resolve("network", tmdbId) { it.logoPath }

    suspend fun resolvePerson(tmdbId: Int): TmdbSourceDetails? = resolve("person", tmdbId) { it.profilePath }

    suspend fun resolveList(tmdbId: Int): TmdbSourceDetails? = resolve("list", tmdbId) { it.posterPath ?: it.backdropPath }

    private suspend fun resolve(kind: String, tmdbId: Int, picture: (TmdbEntityDto) -> String?): TmdbSourceDetails? =
        try {
            val dto = tmdbApi.getEntity(kind, tmdbId.toLong(), language)
            TmdbSourceDetails(dto.name, TmdbService.imageUrl(picture(dto), "w780"))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
}
