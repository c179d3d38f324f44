package unnamed

/** What probing the video decoder found: its name and whether it can play the stream. */
data class DecoderProbeResult(val decoderName: String?, val supported: Boolean)
