package unnamed

/** The id that anime titles are matched by when they are sent to the tracking services. */
enum class qs7 {
    IMDB,
    MAL,
    KITSU,
    TVDB,
}
