package unnamed

/** The subtitle track that a [TrackPreference] prefers. */
interface PlaybackSettingsUi
