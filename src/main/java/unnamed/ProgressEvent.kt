package unnamed

/** Events of the player's loading progress. */
enum class ProgressEvent { DELAY_ELAPSED, USER_INTERACTION }
