package unnamed

import kotlinx.serialization.Serializable

/** A title that was dropped on MDBList's tracker. */
@Serializable
data class MdbTrackerDroppedItemDto(
    val contentId: String,
    val contentType: String,
    val droppedAt: Long = 0L,
)
