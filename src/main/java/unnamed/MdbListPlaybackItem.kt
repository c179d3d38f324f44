package unnamed

import kotlinx.serialization.Serializable

/** A paused playback position kept on MDBList. */
@Serializable
data class MdbListPlaybackItem(
    val contentId: String,
    val contentType: String,
    val name: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val progress: Float = 0f,
    val pausedAt: Long = 0L,
)
