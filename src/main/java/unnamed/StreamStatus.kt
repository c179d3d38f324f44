package unnamed

/** What the screen last learned of one stream while it is resolved: a detail line and the bytes done. */
data class StreamStatus(val id: String, val detail: String?, val progress: Long?)
