package unnamed

/** The stream list's loading state and whether its auto-play choice was already made. */
data class StreamsUiState(
    val isLoading: Boolean = true,
    val isAutoPlayHandled: Boolean = false,
)
