package unnamed

/** The media types of TMDB's discover: [apiValue] is its path, [contentType] the app's detail type. */
enum class TmdbMediaType(val apiValue: String, val contentType: String) {
    MOVIE("movie", "movie"),
    TV("tv", "series");

    /** The type's part of a discover rail's request key ("movie", "tv"). */
    val key: String get() = apiValue
}
