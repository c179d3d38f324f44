package unnamed

/** A video of a [CwMetaSummary]: its season and episode, release date and whether it can be played. */
data class CwVideo(
    val season: Int?,
    val episode: Int?,
    val released: String?,
    val isAvailable: Boolean?,
)
