package unnamed

/** Watches one player instance for stalls while it loads and plays. */
class PlaybackWatchdog
