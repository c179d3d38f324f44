package unnamed

/** The point of playback that a scrobble reports. */
enum class ScrobbleStage { START, PAUSE, STOP }
