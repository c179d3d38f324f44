package unnamed

/** An episode in the other numbering, with the video id that plays it when known. */
data class EpisodeMatch(val season: Int, val episode: Int, val videoId: String? = null)
