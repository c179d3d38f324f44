package unnamed

/** An event that a [WatchHistoryStore] handles. */
interface HistoryEvent
