package unnamed

/** The browsed TMDB entity as its header shows it. */
data class TmdbEntity(
    val id: Int,
    val name: String,
    val kind: TmdbEntityKind,
    val logoUrl: String?,
    val primaryDetail: String?,
    val secondaryDetail: String?,
    val description: String?,
)
