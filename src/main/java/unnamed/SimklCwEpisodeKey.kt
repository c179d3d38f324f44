/*
 * A value key made of a content ID with an optional season and episode.
 */
package unnamed

data class SimklCwEpisodeKey(
    val contentId: String,
    val season: Int?,
    val episode: Int?
)
