package unnamed

/** Reads the external ids out of content ids such as "tt123", "tmdb:42" or "mal:7:1:3". */
object ContentIdParser {
    private val ANIME_SOURCES = setOf("mal", "anidb", "anilist", "kitsu")

    /** The ids a content id names; an id of no known source gives no ids. */
    @JvmStatic
    fun parse(contentId: String): ExternalIds2 {
        val parts = contentId.trim().split(':')
        val first = parts[0].lowercase()
        if (first.startsWith("tt")) return ExternalIds2(imdbId = first)
        val value = parts.getOrNull(1)?.trim().orEmpty()
        return when (first) {
            "imdb" -> ExternalIds2(imdbId = value.takeIf { it.startsWith("tt") })
            "tmdb" -> ExternalIds2(tmdbId = value.toLongOrNull())
            "tvdb" -> ExternalIds2(tvdbId = value.takeIf { it.isNotEmpty() })
            "simkl" -> ExternalIds2(simklId = value.toLongOrNull())
            "mal" -> ExternalIds2(malId = value.toLongOrNull())
            "anidb" -> ExternalIds2(anidbId = value.toLongOrNull())
            "anilist" -> ExternalIds2(anilistId = value.toLongOrNull())
            "kitsu" -> ExternalIds2(kitsuId = value.toLongOrNull())
            else -> ExternalIds2()
        }
    }

    /**
     * The identity of a played title: movies are movies, ids of anime sources make anime, anything
     * else is a show. An IMDb id given apart fills in a missing one.
     */
    @JvmStatic
    fun parse(
        contentType: String,
        contentId: String,
        videoId: String?,
        name: String?,
        season: Int?,
        episode: Int?,
        imdbId: String?,
        episodeTitle: String?,
    ): MediaIdentity {
        val ids = parse(contentId).merge(ExternalIds2(imdbId = imdbId?.takeIf { it.startsWith("tt") }))
        val type = when {
            contentType.equals("movie", ignoreCase = true) -> MediaType.MOVIE
            contentId.substringBefore(':').lowercase() in ANIME_SOURCES -> MediaType.ANIME
            else -> MediaType.SHOW
        }
        return if (type == MediaType.MOVIE) {
            MediaIdentity(type, name, ids)
        } else {
            MediaIdentity(type, name, ids, season, episode, episodeTitle)
        }
    }
}
