/*
 * Describes a room reply for kotlinx.serialization. Every RoomResponse field has a default, so
 * even {} decodes, but a room that is present must carry an id, a code and media.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RoomResponse(
    val error: String? = null,
    @SerialName("member_id") val memberId: String? = null,
    val room: Room? = null,
    val members: List<PartyMember> = emptyList(),
)

@Serializable
data class Room(
    val id: String,
    val code: String,
    @SerialName("controller_id") val controllerId: String? = null,
    @SerialName("host_only") val hostOnly: Boolean = false,
    val media: MediaInfo,
    @SerialName("pending_media") val pendingMedia: MediaInfo? = null,
    val playback: PlaybackSnapshot? = null,
)
