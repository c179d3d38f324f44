package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One member's presence in the party channel. */
@Serializable
data class PartyPresence(
    @SerialName("member_id") val memberId: String,
    val status: PresenceStatus = PresenceStatus.Idle,
    val detail: String? = null,
    val timestamp: Long = 0L,
    /** How far the member's player is behind the host, in 5 s steps, while its status is Behind. */
    @SerialName("behind_ms") val behindMs: Long? = null,
)
