package unnamed

/** A point in time in milliseconds, which a [StateSetterLambda] of kind 8 stores. */
@JvmInline
value class TimestampMillis(val value: Long)
