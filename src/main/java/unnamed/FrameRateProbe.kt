package unnamed

/** What a frame-rate probe found: the rate to match, the raw measured rate, and the video size. */
data class FrameRateProbe(val frameRate: Float, val rawFrameRate: Float, val width: Int, val height: Int)
