package unnamed

/** Matches the display refresh rate to the video frame rate for one player instance. */
class FrameRateMatcher
