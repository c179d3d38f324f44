package unnamed

import kotlinx.serialization.Serializable

/** A title or episode that MDBList reports as watched. */
@Serializable
data class MdbListWatchedItem(
    val contentId: String,
    val contentType: String,
    val name: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val watchedAt: Long = 0L,
)
