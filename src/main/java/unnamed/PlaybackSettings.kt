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
    val subtitleStyle: SubtitleStyle = SubtitleStyle(),
    /** The language pickers stay usable for an external source. */
    val pickersUnlocked: Boolean = false,
    val autoSkip: Boolean = false,
    val effectMode: EffectMode = EffectMode.OVERLAY,
    val scaleMode: ScaleMode = ScaleMode.FIT,
    /** Manual ExoPlayer buffering: its connection count, the buffer size in MB and the memory limit in GB that both share. */
    val bufferConfig: BufferConfig = BufferConfig(),
    val sizeBytes: Int = 1024,
    val cacheLimit: Int = 4,
    val preloadNextEpisode: Boolean = false,
    /** Settings › Playback › memory: the TV sizing, the sliding window (the buffer sliders of bufferConfig apply while it is on), the limiter. */
    val tvMode: Boolean = false,
    val slidingWindowEnabled: Boolean = false,
    val useSystemLimiter: Boolean = true,
    val extendedMemoryRange: Boolean = false,
    /** The disk cache of proxied streams: automatic size, or diskCacheSizeMb. */
    val diskCacheEnabled: Boolean = false,
    val diskCacheMode: DiskCacheMode = DiskCacheMode.AUTO,
    val diskCacheSizeMb: Int = 1024,
    /** The per-stream memory cache (KB) and how many streams may hold one at once. */
    val useOldCache: Boolean = false,
    val useCache: Boolean = true,
    val cacheSizeKb: Int = 4096,
    val maxSimultaneousStreams: Int = 2,
    /** The video decoder (the player's hwdec choice) and how Dolby Vision streams are played. */
    val decoderMode: DecoderMode = DecoderMode.AUTO_SAFE,
    val dolbyVisionMode: DolbyVisionMode = DolbyVisionMode.AUTO,
    /** An external player gets the stream's subtitle (the launch's subs extra); the skip-segment choice is stored only: no launch names a way to send them. */
    val externalPlayerForwardSubtitles: Boolean = true,
    val externalPlayerSendSkipSegments: Boolean = false,
    /** A stream that mpv fails to start plays again with ExoPlayer. */
    val autoSwitchInternalPlayerOnError: Boolean = true,
) {
    /** The manual buffer settings apply: the engine is ExoPlayer. */
    val bufferingEnabled: Boolean get() = playerEngine == PlayerEngine.EXOPLAYER

    /** The buffer settings govern ExoPlayer only: mpv keeps its own. */
    val disabled: Boolean get() = playerEngine == PlayerEngine.MVP_PLAYER

    /** Streams go to an external app, which buffers for itself. */
    val external: Boolean get() = sourceType == SourceType.EXTERNAL

    /** The subtitle font, audio language and layout under the names the settings editor reads. */
    val O: String get() = subtitleFont
    val I: String get() = audioLanguage
    val N: ProfileChoice get() = profile

    /** Dolby Vision conversion is done by the app's own engines, not by plain ExoPlayer. */
    fun supportsDoviConversion(): Boolean = playerEngine != PlayerEngine.EXOPLAYER

    /** A skip shown as a video effect needs the app's own engines; plain ExoPlayer shows the overlay. */
    fun forcesOverlay(): Boolean = playerEngine == PlayerEngine.EXOPLAYER

    companion object {
        const val KEY_DISPLAY_MATCH_MODE = "display_match_mode"
        const val KEY_DOVI_CONVERSION_ENGINE = "dovi_conversion_engine"
    }
}
