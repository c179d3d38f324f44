package unnamed

/** A Trakt list offered for import: its ids, owner, name and counts. */
data class TraktListItem(
    val traktId: Long,
    val slug: String?,
    val ownerSlug: String?,
    val name: String,
    val description: String?,
    val itemCount: Int,
    val likeCount: Int,
)
