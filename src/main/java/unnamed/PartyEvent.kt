package unnamed

/** What the watch party tells the screens: members coming and going, media changes, the end. */
sealed interface PartyEvent

/** A member joined or left. */
sealed interface MemberEvent : PartyEvent

/** A member joined; carries their name. */
data class MemberJoined(val name: String) : MemberEvent

/** The party ended, or this device can no longer take part. */
data object PartyEnded : PartyEvent

/** This device was removed from the party. */
data object Kicked : PartyEvent

/** The party moved on to other media. */
data class MediaChanged(val media: MediaInfo) : PartyEvent

/** The host turned host-only control on or off. */
data class HostOnlyChanged(val enabled: Boolean) : PartyEvent
