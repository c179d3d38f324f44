package unnamed

/** A party member's presence as the party shows it. */
enum class PresenceStatus { Offline, Away, Busy, Watching, Ready, Loading, Buffering }
