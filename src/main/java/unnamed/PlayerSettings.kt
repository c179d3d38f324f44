package unnamed

/** The active profile's player settings as the screens read them. */
data class PlayerSettings(val playerPreference: PlayerPreference = PlayerPreference.INTERNAL)
