package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbPersonCredit
import com.sysalin.tv.data.remote.dto.TmdbDiscoverItemDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class TmdbService(
    val tmdbApi: TmdbApi,
) {
    /**
     * The TMDB id of an item: "tmdb:123" gives "123", an IMDb id ("tt...") is looked up, and any
     * other id has none.
     */
    suspend fun ensureTmdbId(id: String, type: String): String? {
        if (id.startsWith("tmdb:")) return id.removePrefix("tmdb:").substringBefore(':').takeIf { it.isNotEmpty() }
        val imdbId = id.substringBefore(':').takeIf { it.startsWith("tt") } ?: return null
        val found = tmdbApi.findByExternalId(imdbId)
        val results = if (type == "movie") found.movieResults else found.tvResults
        return results.firstOrNull()?.id?.toString()
    }

    /** The IMDb id of a TMDB title of [kind], or null when TMDB has none. */
    suspend fun lookupImdbId(tmdbId: Long, kind: LibraryKind): String? =
        tmdbApi.getExternalIds(if (kind == LibraryKind.MOVIE) "movie" else "tv", tmdbId).imdbId

    suspend fun getEnrichment(tmdbId: String, type: String, language: String): TmdbEnrichment? {
        val mediaType = if (type == "movie") "movie" else "tv"
        val lang = language.substringBefore('-')
        val details = tmdbApi.getDetails(mediaType, tmdbId, language, includeImageLanguage = "$lang,en,null")
        // The logo in the wanted language comes first, then English, then any.
        val logos = details.images?.logos.orEmpty()
        val logo = (logos.firstOrNull { it.language == lang } ?: logos.firstOrNull { it.language == "en" } ?: logos.firstOrNull())
            ?.filePath
        return TmdbEnrichment(
            description = details.overview?.takeIf { it.isNotBlank() },
            backdrop = imageUrl(details.backdropPath, "w1280"),
            logo = imageUrl(logo, "w500"),
            rating = details.voteAverage?.takeIf { it > 0.0 },
            genres = details.genres.map { it.name },
            releaseInfo = (details.releaseDate ?: details.firstAirDate)?.take(4)?.takeIf { it.length == 4 },
            runtimeMinutes = (details.runtime?.takeIf { it > 0 } ?: details.episodeRunTime.firstOrNull())?.let { "$it min" },
        )
    }

    /** The persons PersonDetailLoader has loaded, by id, crew choice and language. */
    val personCache = ConcurrentHashMap<String, PersonDetail>()

    fun getApi(): TmdbApi = tmdbApi

    /** The language TMDB is asked in: the given one, else the device's. */
    fun resolveLanguage(language: String?): String = language?.takeIf { it.isNotBlank() } ?: Locale.getDefault().toLanguageTag()

    fun mapMovieCastCredits(credits: List<TmdbPersonCredit>, language: String, englishTitles: Map<String, String>) =
        mapCredits(credits, "movie", englishTitles)

    fun mapMovieCrewCredits(credits: List<TmdbPersonCredit>, language: String, englishTitles: Map<String, String>) =
        mapCredits(credits, "movie", englishTitles)

    fun mapShowCastCredits(credits: List<TmdbPersonCredit>, language: String, englishTitles: Map<String, String>) =
        mapCredits(credits, "tv", englishTitles)

    fun mapShowCrewCredits(credits: List<TmdbPersonCredit>, language: String, englishTitles: Map<String, String>) =
        mapCredits(credits, "tv", englishTitles)

    /**
     * The credits of one media type ("movie" or "tv") as posters, most popular first, each title
     * once (crew credits repeat a title per job). A title without one in the asked language takes
     * its English one, else its original.
     */
    private fun mapCredits(credits: List<TmdbPersonCredit>, mediaType: String, englishTitles: Map<String, String>): List<MetaPreview> =
        credits.filter { it.mediaType == mediaType }
            .distinctBy { it.id }
            .sortedByDescending { it.popularity ?: 0.0 }
            .map { credit ->
                val movie = mediaType == "movie"
                val localized = (if (movie) credit.title else credit.name)?.takeIf { it.isNotBlank() }
                MetaPreview(
                    id = "tmdb:" + credit.id,
                    type = if (movie) ContentType.MOVIE else ContentType.SERIES,
                    apiType = if (movie) "movie" else "series",
                    name = localized ?: englishTitles[mediaType + ":" + credit.id]
                        ?: (if (movie) credit.originalTitle else credit.originalName).orEmpty(),
                    poster = imageUrl(credit.posterPath, "w500"),
                    background = imageUrl(credit.backdropPath, "w1280"),
                    description = credit.overview?.takeIf { it.isNotBlank() },
                    releaseInfo = (if (movie) credit.releaseDate else credit.firstAirDate)?.take(4)?.takeIf { it.length == 4 },
                )
            }

    companion object {
        const val IMAGE_BASE_URL = "https://image.tmdb.org/t/p/"

        @JvmStatic
        fun imageUrl(path: String?, size: String): String? =
            path?.takeIf { it.isNotBlank() }?.let { IMAGE_BASE_URL + size + it }

        /** A discovered title as a preview: poster at w342, backdrop at w1280, the year of its first date. */
        @JvmStatic
        fun preview(item: TmdbDiscoverItemDto, movie: Boolean, apiType: String): MetaPreview = MetaPreview(
            id = "tmdb:${item.id}",
            type = if (movie) ContentType.MOVIE else ContentType.SERIES,
            apiType = apiType,
            name = item.title ?: item.name ?: "",
            poster = imageUrl(item.posterPath, "w342"),
            background = imageUrl(item.backdropPath, "w1280"),
            description = item.overview,
            releaseInfo = (item.releaseDate ?: item.firstAirDate)?.take(4),
            imdbRating = item.voteAverage,
        )
    }
}
