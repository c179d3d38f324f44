package unnamed

/** An episode of a title (season and episode null for a movie). */
data class EpisodeKey(val contentId: String, val season: Int?, val episode: Int?)

/** Groups watched episodes per title. */
object EpisodeGrouping {
    /**
     * Per title, the last watched episode (highest season, then episode); with [next], the episode
     * after it in the same season instead.
     */
    @JvmStatic
    fun group(keys: List<EpisodeKey>, next: Boolean): Map<String, EpisodeKey> =
        keys.groupBy { it.contentId }.mapValues { (_, episodes) ->
            val last = episodes.maxWith(compareBy<EpisodeKey>({ it.season ?: 0 }, { it.episode ?: 0 }))
            if (next) last.copy(episode = (last.episode ?: 0) + 1) else last
        }
}
