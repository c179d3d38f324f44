package unnamed

/** The Trakt and Simkl ([ConnectionUiState]) connect sheets: the phase, the device code while signing in, and the account and (Trakt's) stats once connected. */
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
