package unnamed

/** The state of a settings screen that saves options: the last message to show and the last error. */
data class ReviewUiState(
    val message: String? = null,
    val error: String? = null,
)
