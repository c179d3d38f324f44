package unnamed

/**
 * A YouTube client profile of [YouTubeConfig]: its key, client name id, client version, user agent,
 * the request context fields, and its index in the list.
 */
data class ClientProfile(
    val key: String,
    val clientNameId: String,
    val clientVersion: String,
    val userAgent: String,
    val context: Map<String, Any>,
    val index: Int,
)
