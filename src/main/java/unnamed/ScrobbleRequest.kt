package unnamed

/** A scrobble of [media] at [progress] percent (0 to 100). */
data class ScrobbleRequest(val media: MediaIdentity, val progress: Double)
