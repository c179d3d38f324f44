package unnamed

/** A configured media-server connection: its addon id, display name, libraries and state. */
data class RequestHolder(
    val addonId: String,
    val name: String,
    val serverLibraries: List<ServerLibrary> = emptyList(),
    val enabled: Boolean = true,
    val connected: Boolean = false,
) {
    /** The selected libraries that hold titles of [kind]. */
    fun libraries(kind: LibraryKind): List<ServerLibrary> =
        serverLibraries.filter { it.selected && it.matchesKind(kind) }
}
