package unnamed

/** What a detail screen shows: the content's key and the item it stands for. */
data class ContentState(val key: String?, val item: Any?)
