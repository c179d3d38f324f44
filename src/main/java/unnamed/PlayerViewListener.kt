/*
 * Reacts to media3 player events on a PlayerView. A video size change stores the display aspect
 * ratio in the view model. Each event posts a fresh runnable to the view's message queue, so the
 * follow-up work runs on the UI thread. The first frame and a size change post the same runnable
 * type with different integer selectors, while a track change posts a separate runnable built from
 * the track and reset actions.
 */
package unnamed

import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView

@OptIn(UnstableApi::class)
class PlayerViewListener(
    private val playerState: PlayerViewModel,
    private val playerView: PlayerView,
    private val onFrameAction: n45<Any?>,
    private val onTracksAction: n45<Any?>,
    private val onSizeAction: n45<Any?>,
    private val onTrackAction: n45<Any?>,
    private val onResetAction: n45<Any?>
) : Player.Listener {

    override fun onRenderedFirstFrame() {
        // Carries the same view and three actions as the size-change runnable, differing only in
        // its selector 3.
        playerView.post(PlayerViewRunnable(playerView, onFrameAction, onTracksAction, onSizeAction, 3))
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // The ratio stays 0 when the width or height is not positive. Otherwise it is width times
        // the pixel ratio over height; for example, 1440×1080 with a pixel ratio of 4/3 gives
        // about 1.78.
        var f = 0f
        if (videoSize.width > 0) {
            val ar = videoSize.height
            if (ar > 0) {
                f =
                    videoSize.width * videoSize.pixelWidthHeightRatio / ar
            }
        }

        playerState.pixelAspectRatio = f
        playerView.post(PlayerViewRunnable(playerView, onFrameAction, onTracksAction, onSizeAction, 2))
    }

    override fun onTracksChanged(tracks: Tracks) {
        val v = playerView
        // Uses the other runnable type, which gets the track and reset actions instead of the
        // frame, tracks and size actions.
        playerView.post(TracksRunnable(v, onTrackAction, onResetAction, 5))
    }
}
