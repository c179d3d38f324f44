package unnamed

/** Small key and hash helpers. */
object HashUtils {
    /** The progress key of an episode: [contentId], [seasonTag], [season], [episodeTag], [episode] (`id_s1e2`). */
    fun buildKey(season: Int, contentId: String, seasonTag: String, episodeTag: String, episode: Int): String =
        contentId + seasonTag + season + episodeTag + episode
}
