package unnamed

/** Reads the kernel's TCP receive buffer ceiling, which sizes the player's socket buffers. */
object SocketBufferSizer {
    /** The largest TCP receive buffer the kernel allows, or null when it cannot be read. */
    fun readTuningCeiling(): Int? = SnapshotProvider().invoke() as Int?
}
