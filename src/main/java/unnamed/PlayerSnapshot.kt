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
) {
    // The same values under the names the session player reads.
    val uid: String get() = mediaId
    val durationSec: Long get() = durationMs / 1000L
    val isSeekable: Boolean get() = isAvailable && durationMs > 0L
    val playWhenReady: Boolean get() = isPlaying
    val isEnded: Boolean get() = playbackEnded
    val playbackSpeed: Float get() = speed
    val bufferedPositionMs: Long get() = positionMs
}
