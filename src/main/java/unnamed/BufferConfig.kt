package unnamed

/** ExoPlayer's manual buffering: how many connections load a stream at once (0 or less means the default of 50). */
data class BufferConfig(val maxConnections: Int = 0)
