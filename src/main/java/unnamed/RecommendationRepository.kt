package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview

/** Turns TMDB's recommendations into previews that the app's addons can open. */
class RecommendationRepository(private val tmdbApi: TmdbApi) {
    /**
     * The preview of [result]: its IMDb id when TMDB knows one, else [idPrefix] and the TMDB id.
     * Null for the title itself ([originalId]) and for a result without a name.
     */
    suspend fun resolveRecommendation(
        result: TmdbRecommendationResult,
        type: String,
        idPrefix: String,
        originalId: String,
    ): MetaPreview? {
        val mediaType = if (type == "movie") "movie" else "tv"
        val imdbId = runCatching { tmdbApi.getExternalIds(mediaType, result.id).imdbId }.getOrNull()?.takeIf { it.isNotBlank() }
        val id = imdbId ?: "$idPrefix${result.id}"
        if (id == originalId) return null
        val name = result.title ?: result.name ?: return null
        return MetaPreview(
            id = id,
            type = ContentType.fromString(type),
            apiType = type,
            name = name,
            poster = TmdbService.imageUrl(result.posterPath, "w500"),
            imdbId = imdbId,
        )
    }
}
