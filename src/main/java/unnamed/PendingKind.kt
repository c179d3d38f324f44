package unnamed

/** The kind of change that a [PendingState] holds. */
interface PendingKind
