package unnamed

/** A library filter and the key it is stored under. */
enum class FilterType(val key: String) {
    ALL("all"),
    MOVIES("movie"),
    SERIES("series"),
}
