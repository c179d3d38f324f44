package unnamed

/** Receives what a GestureTracker recognizes. */
interface GestureCallback
