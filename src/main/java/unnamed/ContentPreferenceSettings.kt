package unnamed

/** Whether the details page shows the title's posters. */
data class ContentPreferenceSettings(val enableDetailsPosters: Boolean = false)
