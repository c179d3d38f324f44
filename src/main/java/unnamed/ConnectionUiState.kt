package unnamed

/** The Simkl connect sheet: the phase, the device code while signing in, and the account once connected. */
data class ConnectionUiState(
    val status: ConnectionPhase = ConnectionPhase.DISCONNECTED,
    val username: String? = null,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val expiresAtMillis: Long? = null,
    val isLoading: Boolean = false,
    val isPolling: Boolean = false,
    val isSyncing: Boolean = false,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
)
