package unnamed

/** The pages of Settings › Integration in the tab layout (`SettingsScreen`): the hub and its sub-pages. */
enum class IntegrationKind {
    Hub,
    Mdblist,
    Tmdb,
    Subtitles,
    Addons
}
