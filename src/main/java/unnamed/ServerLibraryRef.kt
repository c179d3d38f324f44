package unnamed

/**
 * A library on a server connection.
 */
data class ServerLibraryRef(
    @JvmField val connection: dk7,
    @JvmField val library: pk7,
)
