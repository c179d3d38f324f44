package unnamed

/** The cloud library as loaded: whether loading is done, whether it is on, and each account's result. */
data class TunnelState(
    val loaded: Boolean = false,
    val enabled: Boolean = false,
    val isLoading: Boolean = false,
    val groups: List<CloudLibraryResult> = emptyList(),
)
