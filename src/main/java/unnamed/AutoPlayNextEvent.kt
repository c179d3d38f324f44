package unnamed

/** A request to open the next episode's streams, posted when an external playback ends. */
data class AutoPlayNextEvent(
    val videoId: String,
    val type: String,
    val parentMetaId: String,
    val parentMetaType: String,
    val title: String?,
    val poster: String?,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val episodeThumbnail: String?,
    val episodeGroup: String?,
    val timestampMs: Long,
)
