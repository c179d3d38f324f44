package unnamed

/** The torrent and transcoding settings as the torrent settings section shows and edits them. */
data class PlaybackConfig(
    val audioPreference: AudioPreference,
    val primaryLanguage: String = "default",
    val secondaryLanguage: String? = null,
    val subtitleOptOut: Boolean = false,
    val subtitleStyle: PlayerEngine = PlayerEngine.TORRENT,
    val preserveLines: Boolean = false,
    val processingMode: Int = 0,
    val dolbyDirectPlay: Boolean = false,
    val outputFormat: OutputFormat = OutputFormat.STEREO,
    val hdr10ToDv: Boolean = false,
    val outputOption: Int = 0,
    val smartPrefetch: Boolean = false,
    val segmentProxy: Boolean = false,
)

/** The advanced rows show only while the processing mode is on (not 0). */
fun isEnabledFor(settings: PlaybackConfig): Boolean = settings.processingMode != 0
