package unnamed

/** Live diagnostics of the current playback, shown by the stats overlay. */
class PlaybackDiagnostics
