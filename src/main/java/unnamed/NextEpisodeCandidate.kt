package unnamed

/** The episode that would play after the current one. */
data class NextEpisodeCandidate(val videoId: String, val season: Int?, val episode: Int?, val title: String?)
