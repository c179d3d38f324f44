package unnamed

/** A request for one resource: its key and position, and the kind of key. */
data class FetchRequest(val key: Any?, val index: Int, val extra: Any?, val kind: Int)
