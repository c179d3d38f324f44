package unnamed

/** A watch entry with the key it sorts by. */
data class Watch(val contentId: String, val sortKey: Long)
