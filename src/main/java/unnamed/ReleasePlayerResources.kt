package unnamed

import androidx.media3.exoplayer.ExoPlayer

/**
 * Frees what [player] leaves behind beyond its own release: the Dolby Vision probe counters of
 * its playback, so the next player starts from none.
 */
fun releasePlayerResources(@Suppress("UNUSED_PARAMETER") player: ExoPlayer) {
    DvProbeState.probedFrames.set(0L)
    DvProbeState.detectedProfile = null
}
