package unnamed

/** What was handed to an external player, kept until the player returns. */
data class ExternalPlaybackInfo(
    val contentId: String,
    val contentType: String,
    val name: String?,
    val poster: String?,
    val posterShape: String?,
    val backdrop: String?,
    val videoId: String?,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val imdbId: String?,
    val profileId: Int,
)
