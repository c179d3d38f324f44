package unnamed

/** An event waiting in a queue for its [EventProcessor]. */
interface QueuedEvent
