package unnamed

/**
 * The watch party this device is in: the room, its members and their presence, the shared media
 * and whether the realtime channel is live.
 */
data class Party(
    val id: String,
    val code: String,
    val memberId: String,
    val controllerId: String?,
    val members: List<PartyMember>,
    val presence: Map<String, PartyPresence>,
    val media: MediaInfo,
    val pendingMedia: MediaInfo?,
    val active: Boolean,
    val hostOnly: Boolean,
    val sharingStream: Boolean,
    val link: String,
    val maxMembers: Int = MAX_MEMBERS,
) {
    /** The party is named after its host; the join code stands in while the host is unknown. */
    val name: String get() = findMember(controllerId)?.name ?: code

    /** The controller is the host of the party. */
    fun isHost(): Boolean = controllerId == memberId

    /** In a host-only party only the host steers playback. */
    fun canControl(): Boolean = !hostOnly || isHost()

    fun findMember(id: String?): PartyMember? = members.firstOrNull { it.id == id }

    /** The room names a title for the party to watch. */
    fun hasMedia(): Boolean = media.id.isNotEmpty()

    /** The host has left the player (its status is Browsing): the members play on their own. */
    fun isBrowsing(): Boolean = presence[controllerId]?.status == PresenceStatus.Browsing

    companion object {
        /** The seats of a party, the host's included. */
        const val MAX_MEMBERS = 8
    }
}
