package unnamed

/** How a subtitle is picked when playback starts: SELECTED_THEN_SEARCH keeps the selected one, then searches for a better fit. */
enum class d40 {
    SELECTED_THEN_SEARCH,
}
