package unnamed

/** All titles of one server library, indexed when fetched at [timestamp]. */
class LibraryIndex(val items: List<Any?>, val timestamp: Long) {
    /** A library title: its server item id and its external ids. */
    data class Entry(val itemId: String, val ids: ExternalIds2)

    /** The ids of the titles that share an IMDb, TMDB or TVDB id with [ids]. */
    fun find(ids: ExternalIds2): List<String> = items.filterIsInstance<Entry>().filter { entry ->
        (ids.imdbId != null && ids.imdbId.equals(entry.ids.imdbId, ignoreCase = true)) ||
            (ids.tmdbId != null && ids.tmdbId == entry.ids.tmdbId) ||
            (ids.tvdbId != null && ids.tvdbId == entry.ids.tvdbId)
    }.map { it.itemId }
}
