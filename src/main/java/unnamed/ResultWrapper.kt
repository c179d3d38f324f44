package unnamed

/** A failed sync: the snapshot still kept, and the error that stopped the sync. */
data class ResultWrapper(val snapshot: Any?, val error: Throwable)
