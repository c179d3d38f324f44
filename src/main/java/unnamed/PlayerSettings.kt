package unnamed

/** The active profile's player settings as the screens read them. */
data class PlayerSettings(
    val playerPreference: PlayerPreference = PlayerPreference.INTERNAL,
    /** The buffer is capped at [bufferSize] (the trailer player follows the cap too) unless [bufferLimitOverridden]. */
    val limitBufferSize: Boolean = false,
    val bufferLimitOverridden: Boolean = false,
    val bufferSize: BufferSize = BufferSize(100L * 1048576),
)
