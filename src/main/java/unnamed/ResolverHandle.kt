package unnamed

/** An addon title (or episode) to find on the media servers: its kind, parent id, ids and title. */
data class ResolverHandle(
    val kind: LibraryKind,
    val parentId: String,
    val ids: ExternalIds2,
    val season: Int?,
    val episode: Int?,
    val title: String?,
    val year: Int?,
)
