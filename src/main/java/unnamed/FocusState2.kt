package unnamed

/** Where the home screen's focus and scroll stood: restored when the screen comes back. */
data class FocusState2(
    val verticalScrollIndex: Int = 0,
    val verticalScrollOffset: Int = 0,
    val posterRowFocusKey: String? = null,
    val focusedItemKeyByRow: Map<String, String> = emptyMap(),
    val rowMotionPhase: Int = 0,
    val focusedItemIndex: Int = 0,
    val catalogRowScrollStates: Map<String, RowScrollState> = emptyMap(),
    val catalogRowScrollAnchors: Map<String, RowScrollState.Anchor> = emptyMap(),
    val selectedTabIndex: Int = 0,
    val hasCompletedInitialLoad: Boolean = false,
)
