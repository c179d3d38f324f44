package unnamed

/** The audio delay in force and the audio language it was set for. */
data class AudioDelayState(val delayMs: Int = 0, val language: String? = null) {
    /** The delay handed over at launch, for [language]. */
    fun withLaunchOverride(delayMs: Int, language: String?): AudioDelayState = copy(delayMs = delayMs, language = language)
}
