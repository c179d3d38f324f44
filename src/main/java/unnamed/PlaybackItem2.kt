package unnamed

/**
 * A stream resolved for playback, as the stream screen hands it on: its URL (or, for a torrent, its
 * info hash, file index and sources), the title and content it plays, and how it must be played
 * (external plugin stream, forced internal player).
 */
data class PlaybackItem2(
    val url: String?,
    val title: String?,
    val videoId: String?,
    val contentId: String?,
    val contentType: String?,
    val isTorrent: Boolean,
    val infoHash: String?,
    val isExternalPlugin: Boolean,
    val providerId: String?,
    val forceInternal: Boolean,
    val fileIdx: Int? = null,
    val sources: List<String>? = null,
)
