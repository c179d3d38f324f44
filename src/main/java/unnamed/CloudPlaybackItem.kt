package unnamed

/** One file of a cloud playback queue. */
data class CloudPlaybackItem(val videoId: String, val title: String?, val url: String)
