package unnamed

/** All titles of one server library (ServerIndexEntry each), indexed when fetched at [timestamp]. */
class LibraryIndex(val items: List<Any?>, val timestamp: Long) {
    /** The ids of the titles that share an IMDb, TMDB or TVDB id with [ids]. */
    fun find(ids: ExternalIds2): List<String> = items.filterIsInstance<ServerIndexEntry>().filter { entry ->
        (ids.imdbId != null && ids.imdbId.equals(entry.ids.imdbId, ignoreCase = true)) ||
            (ids.tmdbId != null && ids.tmdbId == entry.ids.tmdbId) ||
            (ids.tvdbId != null && ids.tvdbId == entry.ids.tvdbId)
    }.map { it.itemId }
}
