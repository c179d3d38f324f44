package unnamed

/** What a channel program showed when it was last written; position and duration in milliseconds. */
data class ChannelProgramSnapshot(
    val name: String,
    val position: Int?,
    val duration: Int?,
    val imageUrl: String?,
    val logo: String?,
    val index: Int,
    val season: Int?,
    val episode: Int?,
    val lastWatched: Long,
)
