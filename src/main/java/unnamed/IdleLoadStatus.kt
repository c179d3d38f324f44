package unnamed

/** The home catalogs' load status before any load has started. */
object IdleLoadStatus
