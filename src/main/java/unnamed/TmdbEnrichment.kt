package unnamed

/** What TMDB adds to a catalog item: each field fills only a gap the item has. */
data class TmdbEnrichment(
    val description: String?,
    val backdrop: String?,
    val logo: String?,
    val rating: Double?,
    val genres: List<String>,
    val releaseInfo: String?,
    /** The runtime as catalogs write it, "142 min". */
    val runtimeMinutes: String?,
)
