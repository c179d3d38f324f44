package unnamed

/** Ids as a service sends them, before checking (the tvdb id may come as text). */
data class RawExternalIds(
    val imdbId: String? = null,
    val tmdbId: Long? = null,
    val tvdbId: String? = null,
    val traktId: Long? = null,
    val mdblistId: String? = null,
)
