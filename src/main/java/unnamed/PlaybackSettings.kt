package unnamed

/**
 * The player settings as the playback and subtitle settings screens show and edit them; every
 * edit makes a copy. [KEY_DISPLAY_MATCH_MODE] and [KEY_DOVI_CONVERSION_ENGINE] name the dialogs
 * the screen opens for those two settings.
 */
data class PlaybackSettings(
    val sourceType: SourceType = SourceType.INTERNAL,
    val playerEngine: PlayerEngine = PlayerEngine.AUTO,
    val smartEngineMode: SmartEngineMode = SmartEngineMode.BALANCED,
    val autoBufferTuning: Boolean = true,
    val displayMatchMode: DisplayMatchMode = DisplayMatchMode.OFF,
    val dynamicRangeMatching: Boolean = false,
    val dolbyVisionProfile: DolbyVisionProfile = DolbyVisionProfile.DISABLED,
    val copyContainerHdr: Boolean = false,
    val copyContainerDvcc: Boolean = false,
    val adaptToDeviceStrict: Boolean = false,
    val keepCodecInfoBuffer: Boolean = false,
    val hdr10PlusDetect: Boolean = false,
    val subtitleFont: String = "default",
    val audioLanguage: String = "default",
    val profile: ProfileChoice = ProfileChoice.DEFAULT,
    val logLevel: LogLevel = LogLevel.ERROR,
    val shadowStyle: ShowShadowLevel = ShowShadowLevel.OFF,
    val delay: Int = 0,
) {
    /** The subtitle font, audio language and layout under the names the settings editor reads. */
    val O: String get() = subtitleFont
    val I: String get() = audioLanguage
    val N: ProfileChoice get() = profile

    /** Dolby Vision conversion is done by the app's own engines, not by plain ExoPlayer. */
    fun supportsDoviConversion(): Boolean = playerEngine != PlayerEngine.EXOPLAYER

    companion object {
        const val KEY_DISPLAY_MATCH_MODE = "display_match_mode"
        const val KEY_DOVI_CONVERSION_ENGINE = "dovi_conversion_engine"
    }
}
