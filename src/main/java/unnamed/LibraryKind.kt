package unnamed

/** The kind of a media-server library, with the addon type name it serves. */
enum class LibraryKind(val type: String) {
    MOVIE("movie"),
    SERIES("series"),
    MIXED("mixed"),
    COLLECTION("collection");

    companion object {
        /** The kind serving an addon type; "tv" and "show" count as series. Null for any other type. */
        @JvmStatic
        fun fromType(type: String): LibraryKind? = when (type.lowercase()) {
            "movie" -> MOVIE
            "series", "tv", "show" -> SERIES
            else -> null
        }
    }
}
