package unnamed

/** The continuation on which a [WatchHistoryStore.handleEvent] call resumes. */
interface EventContinuation
