package unnamed

import kotlinx.serialization.Serializable

/** A party member's presence as broadcast on the party channel: status, detail and when it was set. */
@Serializable
data class PartyPresence(
    val id: String,
    val status: PresenceStatus? = null,
    val detail: String? = null,
    val timestamp: Long? = null,
)
