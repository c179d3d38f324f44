package unnamed

/** Where the details page's "more like this" row comes from. */
enum class c15 {
    TRAKT,
    TMDB,
    SIMKL,
}
