package unnamed

/** Preferred audio and subtitle track selection. */
data class TrackPreference(
    val audio: AudioSelection? = null,
    val subtitle: PlaybackSettingsUi? = null
)
