package unnamed

/** A configured media-server connection: its addon id, display name, libraries and state. */
data class RequestHolder(
    val addonId: String,
    val name: String,
    val serverLibraries: List<ServerLibrary> = emptyList(),
    val enabled: Boolean = true,
    val connected: Boolean = false,
    /** The server's address, as the user entered it. */
    val address: String = "",
) {
    /** The connection's id: the addon it serves. */
    val connectionId: String get() = addonId

    /** The name shown for the connection. */
    val label: String get() = name

    /** The selected libraries that hold titles of [kind]. */
    fun libraries(kind: LibraryKind): List<ServerLibrary> =
        serverLibraries.filter { it.selected && it.matchesKind(kind) }
}
