package unnamed

/** Holds the audio focus of one player instance. */
class AudioFocusHandler
