package unnamed

/** The audio output choice of the player settings, stored under "audio_output"; [defaults] is the value used until one is chosen. */
enum class AudioPreference2 {
    DEFAULT;

    companion object {
        @JvmStatic
        fun defaults(): AudioPreference2 = DEFAULT
    }
}
