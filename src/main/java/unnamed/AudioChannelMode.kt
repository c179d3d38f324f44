package unnamed

/** The audio channel layout the player asks for. Stored by name. */
enum class AudioChannelMode {
    AUTO,
    STEREO,
    SURROUND,
}
