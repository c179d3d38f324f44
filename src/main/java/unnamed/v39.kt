package unnamed

/** The row of the tracking settings page that gets focus back when a dialog closes. */
enum class v39 {
    TRAKT,
    SIMKL,
    MDBLIST,
    LIBRARY_SOURCE,
    WATCH_PROGRESS,
    CONTINUE_WATCHING_WINDOW,
    MORE_LIKE_THIS,
}
