package unnamed

/** A push that failed, with the number of items it was to send. */
data class SyncFailure(val error: Throwable, val sourceCount: Int)
