package unnamed

/**
 * What happens as an episode or movie ends (the playback pane's autoplay rows): the next episode
 * plays by itself; after [stillWatchingThreshold] episodes in a row with no key pressed, "Are you
 * still watching?" asks first; post-play offers related titles, for a movie from
 * [postPlayMovieThresholdPercent] percent of its runtime on.
 */
data class EndOfPlaybackSettings(
    val autoPlayNextEpisode: Boolean = false,
    val stillWatchingEnabled: Boolean = true,
    val stillWatchingThreshold: Int = 3,
    val postPlayRecommendations: Boolean = true,
    val postPlayMovieThresholdPercent: Int = 95,
)
