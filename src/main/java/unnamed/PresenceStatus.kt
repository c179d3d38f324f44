package unnamed

import kotlinx.serialization.Serializable

/** A party member's presence as the party shows it, and the player state a member tells the party. */
@Serializable
enum class PresenceStatus { Offline, Away, Busy, Watching, Idle, Ready, Loading, Buffering, Behind, Browsing }
