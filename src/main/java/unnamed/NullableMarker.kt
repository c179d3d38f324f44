package unnamed

/** A synced source that reports its failure beside its last snapshot instead of throwing. */
interface NullableMarker {
    suspend fun sync(reason: InvalidationReason)

    /** The data kept from the last successful sync, or null. */
    fun snapshot(): Any?
}
