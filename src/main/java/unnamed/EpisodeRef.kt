package unnamed

/** A season and episode position; the season may be unknown. */
data class EpisodeRef(val episode: Int, val season: Int?) {
    /** For example "S2E5", or "S?E5" when the season is unknown. */
    fun toLabel(): String = "S${season ?: "?"}E$episode"
}
