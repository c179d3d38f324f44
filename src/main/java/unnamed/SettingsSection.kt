package unnamed

/** The collapsible sections of the playback settings pane (`PlayerSettingsSections`). */
enum class SettingsSection {
    GENERAL,
    STREAM_SELECTION,
    AUDIO_TRAILER,
    SUBTITLES,
    P2P,
    BUFFER_NETWORK
}
