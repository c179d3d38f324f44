package unnamed

/** The key of a [NextToWatchCache] entry. */
data class NextToWatchKey(
    val profileId: Int,
    val progressSource: String,
    val contentId: String,
    val contentType: String,
)
