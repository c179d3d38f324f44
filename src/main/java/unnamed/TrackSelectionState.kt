package unnamed

/** The track picker's state: the offered tracks, the selection, and per-track entries by track id. */
data class TrackSelectionState(
    val selectedId: String? = null,
    val tracks: List<*> = emptyList<Any?>(),
    val trackEntries: Map<*, *> = emptyMap<Any?, Any?>(),
    val error: String? = null,
    val selectedIndex: Int = -1,
    val isLoading: Boolean = false,
    val autoSelected: Boolean = false,
    val isApplying: Boolean = false,
)
