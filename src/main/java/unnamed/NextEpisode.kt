package unnamed

/** The episode offered after the current one ends (or the next title, for a movie). */
data class NextEpisode(
    val id: String,
    val title: String,
    val season: Int = 0,
    val episode: Int = 0,
    val isMovie: Boolean = false,
)
