/*
 * Applies two flags, muted and cropToFill, to an ExoPlayer's volume and scaling mode, a Player's
 * play-when-ready and a PlayerView's keep-screen-on flag. The player methods do nothing for a null
 * player.
 */
package unnamed

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerStateLambda {
    fun setVolumeAndScaling(player: ExoPlayer?, muted: Boolean, cropToFill: Boolean) {
        if (player != null) {
            val v = if (muted) 0f else 1f
            player.volume = v
            player.videoScalingMode = if (cropToFill) C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING else C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        }
    }

    fun setPlayWhenReady(player: Player?, muted: Boolean, cropToFill: Boolean) {
        if (player != null) {
            if (muted) {
                // Play-when-ready changes only while muted: muted with crop gives false, and muted
                // without crop gives true. When unmuted, the current value is kept.
                player.playWhenReady = !cropToFill
            }
        }
    }

    fun setKeepScreenOn(view: PlayerView, muted: Boolean, cropToFill: Boolean) {
        val shouldKeep = muted || cropToFill
        // The view is written only when the value changes, so repeated calls with the same flags
        // leave it untouched.
        if (view.keepScreenOn != shouldKeep) {
            view.keepScreenOn = shouldKeep
        }
    }
}
