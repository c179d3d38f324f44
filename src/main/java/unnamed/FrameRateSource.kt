package unnamed

/** Where the frame rate shown for a stream came from. */
enum class FrameRateSource { PROBE, PLAYER }
