package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Joins the shared trailer player to the screen: its first frame sets the first-frame flag, its end
 * calls onEnded; the screen's pause pauses it and its resume plays a shown trailer again. On
 * dispose both are removed, the player is paused, and a pool marked for release lets it go.
 */
class TrailerLifecycleEffect(
    private val player: ExoPlayer?,
    private val lifecycleOwner: LifecycleOwner,
    private val visible: State<Boolean>,
    private val onEnded: State<() -> Unit>,
    private val firstFrameState: MutableState<Boolean>,
    private val onSkipForward: State<() -> Unit>,
    private val onSkipBackward: State<() -> Unit>,
    private val streamUrl: State<String?>,
    private val trailerKey: State<String?>,
    private val pool: TrailerPlayerPool?,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val exoPlayer = player ?: return scope.onDispose {}
        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                firstFrameState.value = true
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) onEnded.value()
            }
        }
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
                Lifecycle.Event.ON_RESUME -> if (visible.value && streamUrl.value != null) exoPlayer.playWhenReady = true
                else -> Unit
            }
        }
        exoPlayer.addListener(listener)
        lifecycleOwner.lifecycle.addObserver(observer)
        return scope.onDispose {
            exoPlayer.removeListener(listener)
            lifecycleOwner.lifecycle.removeObserver(observer)
            exoPlayer.pause()
            if (pool?.pendingRelease?.get() == true) pool.releasePlayer()
        }
    }
}
