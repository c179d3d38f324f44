package unnamed

import kotlinx.serialization.Serializable

/** A member's player state as told to the party. */
@Serializable
enum class PresenceStatus {
    Idle,
    Loading,
    Buffering,
    Ready,
}
