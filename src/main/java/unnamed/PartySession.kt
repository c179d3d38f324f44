package unnamed

/** A joined watch party as this device sees it: its own member id and everyone's presence. */
data class PartySession(
    val selfId: String,
    val presences: Map<String, PartyPresence> = emptyMap(),
)
