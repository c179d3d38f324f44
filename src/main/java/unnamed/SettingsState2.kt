package unnamed

/** The post-play mode shown near the end of an episode; active while its card or countdown is up. */
sealed interface SettingsState2 {
    fun isActive(): Boolean
}
