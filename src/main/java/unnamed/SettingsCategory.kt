package unnamed

/** The categories of the settings rail (`SettingsRoute`), in rail order; EXPERIENCE (ordinal 11) is never listed. */
enum class SettingsCategory {
    ACCOUNT,
    PROFILES,
    WATCH_PARTY,
    APPEARANCE,
    LAYOUT,
    CONTENT_DISCOVERY,
    PLAYBACK,
    INTEGRATION,
    TRACKING,
    ADVANCED,
    ABOUT,
    EXPERIENCE
}
