package unnamed

/** A finished load and what it loaded. */
data class LoadedState(val content: Any?) : AsyncState
