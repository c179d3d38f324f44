package unnamed

/** What the Discover screen shows once loaded: its rails, and the error when none could be loaded. */
data class DiscoverContent(val rails: List<DiscoverRail>, val error: String? = null)
