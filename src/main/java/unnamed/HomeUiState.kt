package unnamed

/**
 * The home screen's state: the continue-watching rows, the catalog filter (query, tabs, selected
 * and shown rows), and the short-lived notice and highlight.
 */
data class HomeUiState(
    val continueWatchingItems: List<HomeContinueWatchingItem> = emptyList(),
    val displayedContinueWatchingItems: List<HomeContinueWatchingItem> = emptyList(),
    val continueWatchingOverflow: List<HomeContinueWatchingItem> = emptyList(),
    val showAllTabs: Boolean = false,
    val query: String? = null,
    val selectedKeys: Set<String> = emptySet(),
    val visibleRows: List<String> = emptyList(),
    val hiddenRows: Set<String> = emptySet(),
    val timedNotice: TimedNotice? = null,
    val highlight: HighlightTarget? = null,
)
