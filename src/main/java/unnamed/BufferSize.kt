package unnamed

/** A buffer size in bytes. */
@JvmInline
value class BufferSize(val value: Long)
