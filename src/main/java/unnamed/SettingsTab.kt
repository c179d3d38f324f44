package unnamed

/** The tabs of `SettingsScreen`, in tab order; DEBUG is the hidden debug-tools tab. */
enum class SettingsTab {
    EXPERIENCE,
    ACCOUNT,
    PROFILES,
    APPEARANCE,
    LAYOUT,
    CONTENT_DISCOVERY,
    INTEGRATION,
    PLAYBACK,
    TRACKING,
    ABOUT,
    ADVANCED,
    DEBUG
}
