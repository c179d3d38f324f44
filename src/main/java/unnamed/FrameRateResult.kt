package unnamed

/** Whether the display's refresh rate follows the video's frame rate. */
enum class FrameRateResult { OFF, SEAMLESS_ONLY, ALWAYS }
