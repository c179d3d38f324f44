package unnamed

/** The download list and its items. */
data class DownloadListState(val items: List<Any?> = emptyList())
