package unnamed

/** The account page's sign-in progress and its last error. */
data class AccountUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
)
