package unnamed

/** The Trakt connect sheet: the phase, the device code while signing in, and the account and its stats once connected. */
data class PollingUiState(
    val status: PollingPhase = PollingPhase.DISCONNECTED,
    val username: String? = null,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val expiresAtMillis: Long? = null,
    val isLoading: Boolean = false,
    val isPolling: Boolean = false,
    val isSyncing: Boolean = false,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
    val cachedStats: TraktCachedStats? = null,
    val isLoadingStats: Boolean = false,
)
