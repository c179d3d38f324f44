package unnamed

/** A playable trailer: the stream found for a video page at a quality. */
data class TrailerSource(
    val videoUrl: String,
    val streamUrl: String,
    val quality: String,
)
