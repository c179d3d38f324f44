package unnamed

/** The last list sync of an account scope: when it ran, and the failure it ended with, if any. */
data class SyncState(
    val scope: MdbListAuthScope? = null,
    val isLoading: Boolean = false,
    val error: Exception? = null,
    val updatedAt: Long = 0L,
)
