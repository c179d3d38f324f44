package unnamed

/** The media kinds that SelectorDialog.parseMediaType reads. */
enum class e49 {
    MOVIE,
    SHOW,
    ANIME,
}
