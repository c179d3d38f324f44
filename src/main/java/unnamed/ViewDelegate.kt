package unnamed

/** A delegate of a view; [NoOpDelegate] is the one that does nothing. */
interface ViewDelegate
