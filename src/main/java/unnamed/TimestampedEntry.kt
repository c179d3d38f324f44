package unnamed

/** A value with the time it was recorded. */
data class TimestampedEntry(val value: Any?, val timestamp: Long)
