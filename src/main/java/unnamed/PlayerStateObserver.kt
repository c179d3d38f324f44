/*
 * Ties a player to lifecycle events. On event ordinal 2 it loads the configured URL when nothing
 * is loaded and starts playback. On ordinals 3 and 4 it stops the player and drops its media.
 */
package unnamed

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MergingMediaSource

class PlayerStateObserver(
    val player: ExoPlayer,
    val playbackEnabled: MutableValue<Boolean>,
    val primaryUrl: MutableValue<String?>,
    val secondaryUrl: MutableValue<String?>,
) : LifecycleEventListener {
    override fun onStateChanged(source: LifecycleSource, event: LifecycleEvent) {
        when (event.ordinal) {
            2 -> {
                if (playbackEnabled.value) {
                    if (!primaryUrl.value.isNullOrBlank()) {
                        // Media is set and prepared only when none is loaded, so a later event
                        // with media still present just resumes playback. After the stop branch
                        // clears the items, the next event rebuilds the media.
                        if (player.currentMediaItem == null) {
                            // With a secondary URL, both sources are built from the same factory
                            // and merged so they play together.
                            if (!secondaryUrl.value.isNullOrBlank()) {
                                val factory = DefaultMediaSourceFactory(StreamDataSourceFactory())
                                val videoSource = factory.createMediaSource(MediaItem.fromUri(primaryUrl.value!!))
                                val audioSource = factory.createMediaSource(MediaItem.fromUri(secondaryUrl.value!!))
                                player.setMediaSource(MergingMediaSource(videoSource, audioSource))
                            } else {
                                player.setMediaItem(MediaItem.fromUri(primaryUrl.value!!))
                            }
                            player.prepare()
                        }
                        player.setPlayWhenReady(true)
                    }
                }
            }
            3, 4 -> {
                player.setPlayWhenReady(false)
                player.pause()
                player.stop()
                player.clearMediaItems()
            }
            else -> {}
        }
    }
}
