package unnamed

import androidx.media3.common.MediaItem

/** What the media session shows of the mpv player: the item, position, duration and state. */
data class PlayerSnapshot(
    val mediaId: String,
    val mediaItem: MediaItem,
    val durationMs: Long,
    val canonicalPositionMs: Long,
    val positionMs: Long,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val playbackEnded: Boolean,
    val isAvailable: Boolean,
    val speed: Float,
)
