package unnamed

/** The sign-in state of the sync account: whether it is signed in, and for which account scope. */
data class SyncAuthSnapshot(
    val isAuthenticated: Boolean = false,
    val scope: MdbListAuthScope? = null,
)
