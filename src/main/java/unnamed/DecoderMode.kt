package unnamed

/** The video decoder choice of the player settings; stored by name. */
enum class DecoderMode { AUTO_SAFE, HARDWARE_COPY, HARDWARE_DIRECT, DISABLED, LEGACY_DIRECT_COPY }
