package unnamed

/** The orders of a TMDB browse row, as TMDB's discover sorts them. */
enum class TmdbBrowseSort {
    POPULARITY,
    NEWEST,
    RATING;

    /** The order's part of a discover rail's request key ("popularity", "newest", "rating"). */
    val key: String get() = name.lowercase(java.util.Locale.ROOT)

    /** Discover's sort_by value for [mediaType]. */
    fun sortBy(mediaType: TmdbMediaType): String = when (this) {
        POPULARITY -> "popularity.desc"
        NEWEST -> if (mediaType == TmdbMediaType.MOVIE) "primary_release_date.desc" else "first_air_date.desc"
        RATING -> "vote_average.desc"
    }
}
