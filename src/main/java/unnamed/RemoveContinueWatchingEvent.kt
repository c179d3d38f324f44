package unnamed

/** Removes an episode, or with [removeWholeTitle] the whole title, from continue watching. */
data class RemoveContinueWatchingEvent(
    val contentId: String,
    val season: Int?,
    val episode: Int?,
    val removeWholeTitle: Boolean,
) : CatalogEvent()
