package unnamed

/** The events of one playback session, kept for issue reports. */
class PlaybackEventLog
