package unnamed

/**
 * Holds the audio and subtitle track lists together as untyped lists.
 */
data class MpvTrackSnapshot(
    val audioTracks: List<*>,
    val subtitleTracks: List<*>,
)
