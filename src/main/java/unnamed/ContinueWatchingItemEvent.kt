package unnamed

/** A continue-watching card was chosen. */
data class ContinueWatchingItemEvent(val item: HomeContinueWatchingItem) : CatalogEvent()
