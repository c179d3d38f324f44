package unnamed

/** What a queued block runs against. */
interface TaskHost
