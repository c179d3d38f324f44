package unnamed

/** Where an external player stopped: position and duration in milliseconds. */
data class ExternalPlaybackResult(val positionMs: Long, val durationMs: Long) {
    /** Played to within the last tenth, which counts as watched to the end. */
    val finished: Boolean get() = durationMs > 0L && positionMs >= durationMs * 9 / 10
}
