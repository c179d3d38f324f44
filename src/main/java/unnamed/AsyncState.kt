package unnamed

/** The state of a load that is running, finished or failed. */
sealed interface AsyncState
