package unnamed

/** The addon filter screen: the filters of paid addons, and whether they load. */
data class AddonFilterUiState(
    val paidAddonFilters: List<*> = emptyList<Any?>(),
    val isLoading: Boolean = true,
)
