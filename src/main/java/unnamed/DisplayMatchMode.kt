package unnamed

/** How the display mode follows the video: off, or matching the frame rate, or frame rate and resolution. */
enum class DisplayMatchMode { OFF, FRAME_RATE, FRAME_RATE_AND_RESOLUTION }
