package unnamed

/**
 * The last playback start's diagnostics as the player stores them (JSON in the player settings):
 * stream, display and decoder capabilities, Dolby Vision handling, buffering and the outcome.
 */
data class DiagnosticsState(
    val timestampMs: Long = 0L,
    val host: String = "",
    val streamUrl: String? = null,
    val headersJson: String? = null,
    val videoBitrate: Int = -1,
    val durationMs: Long = 0L,
    val hdrCapsKnown: Boolean = false,
    val displayDv: Boolean = false,
    val displayHdr10: Boolean = false,
    val displayHdr10Plus: Boolean = false,
    val codecDv7Supported: Boolean = false,
    val dv81DecoderName: String? = null,
    val bridgeReady: Boolean = false,
    val bridgeVersion: String? = null,
    val bridgeReason: String? = null,
    val dv7ModeRequested: String = "",
    val dv7ModeEffective: String = "",
    val dv7AutoDecision: String? = null,
    val bufferEngineEnabled: Boolean = false,
    val parallelNetworkEnabled: Boolean = false,
    val vodCacheState: String = "",
    val vodCacheStats: String = "",
    val firstFrameMs: Long = -1L,
    val dv7DoviCalls: Int = 0,
    val dv7DoviSuccess: Int = 0,
    val dv7DoviSignalRewrites: Int = 0,
    val dvSourceProfile: String? = null,
    val dvConvertEndedAtMs: Long = 0L,
    val videoResolution: String? = null,
    val videoCodec: String? = null,
    val videoHdrType: String? = null,
    val rebufferCount: Int = 0,
    val rebufferTotalMs: Long = 0L,
    val result: String = "Pending",
) {
    companion object {
        val EMPTY = DiagnosticsState()
    }
}
