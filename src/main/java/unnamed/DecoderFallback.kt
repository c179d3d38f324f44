package unnamed

/** A decoder switch made after a playback error, and the error that caused it. */
data class DecoderFallback(val fromDecoder: String?, val toDecoder: String?, val errorCode: String?)
