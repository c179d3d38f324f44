package unnamed

/** Takes queued events one by one until it is stopped. */
interface EventProcessor {
    val isStopped: Boolean

    suspend fun process(event: QueuedEvent)
}
