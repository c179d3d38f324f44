package unnamed

/** Automatic frame-rate matching before playback: OFF skips the preflight probe. */
enum class AfrMode { OFF, ON }
