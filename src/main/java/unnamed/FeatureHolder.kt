package unnamed

/** The Trakt settings screen's state: library settings, playback preferences and the progress tracker. */
interface FeatureHolder {
    val librarySettings: TraktSettingsDataStore
    val playbackPrefs: TraktSettingsDataStore
    val tracker: PlaybackTracker
}
