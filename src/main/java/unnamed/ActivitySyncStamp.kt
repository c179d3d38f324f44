package unnamed

/** When the activity sync last succeeded, and for which user. */
data class ActivitySyncStamp(val userId: String, val elapsedRealtimeMs: Long)
