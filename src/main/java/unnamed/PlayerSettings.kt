package unnamed

/** The active profile's player settings as the screens read them. */
data class PlayerSettings(
    val playerPreference: PlayerPreference = PlayerPreference.INTERNAL,
    /** The buffer is capped at [bufferSize] (the trailer player follows the cap too) unless [bufferLimitOverridden]. */
    val limitBufferSize: Boolean = false,
    val bufferLimitOverridden: Boolean = false,
    val bufferSize: BufferSize = BufferSize(100L * 1048576),
    /** The audio and video rows (AudioSettingsSection): the engine they apply to, then each row's value. */
    val playerEngine: PlayerEngine = PlayerEngine.AUTO,
    val preferredAudioLanguage: String? = null,
    val secondaryAudioLanguage: String? = null,
    val skipSilence: Boolean = false,
    val rememberAudioDelayPerDevice: Boolean = false,
    /** ExoPlayer's extension renderer mode: 0 the device's decoders only, 1 the app's after them, 2 the app's first. */
    val decoderPriority: Int = 1,
    val downmixEnabled: Boolean = false,
    val audioOutputChannels: ChannelLayout = ChannelLayout.CHANNELS_2_0,
    val maintainOriginalAudioOnDownmix: Boolean = false,
    val tunnelingEnabled: Boolean = false,
    val forceOpticalPassthrough: Boolean = false,
    val decoderMode: DecoderMode = DecoderMode.AUTO_SAFE,
    val dolbyVisionMode: DolbyVisionMode = DolbyVisionMode.AUTO,
    val dv7PreserveMapping: Boolean = false,
    val dv5ToDv81: Boolean = false,
    val stripHdr10Plus: Boolean = false,
    val mpvHi10pSoftwareFallback: Boolean = false,
    /** The delays a stream starts with, in milliseconds. */
    val audioDelayMs: Int = 0,
    val subtitleDelayMs: Int = 0,
) {
    /** The channel count and its normalization apply while the audio is mixed to a chosen layout. */
    val hasMultichannelOutput: Boolean get() = downmixEnabled
}
