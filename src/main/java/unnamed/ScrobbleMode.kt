package unnamed

/** When the tracking service is told about playback: never, at start, or at start and stop. */
enum class ScrobbleMode { OFF, START, START_STOP }
