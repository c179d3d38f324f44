package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import kotlinx.serialization.Serializable

/** One title in an MDBList list: its kind, its ids, and its rank and listing time when known. */
@Serializable
data class ListMembershipItem(
    val type: MediaType,
    val ids: ExternalIds,
    val title: String? = null,
    val rank: Int? = null,
    val listedAt: Long? = null,
) {
    /** The same title: the same kind, and at least one id in common. */
    fun sameItemAs(other: ListMembershipItem): Boolean =
        type == other.type && ids.presentIds().any { it in other.ids.presentIds() }
}

/** The list item for a library title; throws when its id names no movie or show database. */
fun LibraryEntryInput.toListItem(): ListMembershipItem {
    val parsed = ContentIdParser.parse(itemId)
    val ids = ExternalIds(imdb = parsed.imdbId, tmdb = parsed.tmdbId, tvdb = parsed.tvdbId?.toLongOrNull())
    require(ids.presentIds().isNotEmpty()) { "An external movie or show ID is required" }
    return ListMembershipItem(itemType.toMediaType(), ids, title)
}

/** The list kind of a library item type: "movie" is a movie, "anime" anime, any other a show. */
fun String.toMediaType(): MediaType = when {
    equals("movie", ignoreCase = true) -> MediaType.MOVIE
    equals("anime", ignoreCase = true) -> MediaType.ANIME
    else -> MediaType.SHOW
}
