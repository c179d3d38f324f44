package unnamed

/** The record kept of one playback for the stats overlay and issue reports. */
data class PlayerDiagnostics(
    val bitrate: Int = -1,
    val durationMs: Long = 0L,
    val videoInfo: Any? = null,
    val startupStarted: Boolean = false,
    val startupFrozen: Boolean = false,
    val subtitleOrigin: String? = null,
    val mediaWindow: Any? = null,
    val metricsMs: Long = 0L,
    val dvVerifyCount: Int = 0,
    val dvFrames: Int = 0,
    val dvEl: Int = 0,
    val dvProfile: String? = null,
    val dvMode: String? = null,
    val positionMs: Long = 0L,
    val resolution: String? = null,
    val codec: String? = null,
    val hdrformat: String? = null,
    val rebufferCount: Int = 0,
    val droppedFrames: Int = 0,
    val endReason: String? = null,
)
