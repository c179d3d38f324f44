package unnamed

/** The filter list: its choices, whether they load, and whether only Discover uses them. */
data class FilterUiState(
    val items: List<FilterItem> = emptyList(),
    val isLoading: Boolean = true,
    val discoverOnly: Boolean = false,
)
