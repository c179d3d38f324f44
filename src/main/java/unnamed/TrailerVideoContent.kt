package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * The trailer's picture: the shared player in a view without controls, faded in by the first-frame
 * alpha and scaled by the zoom times the portrait letterbox zoom.
 */
fun TrailerVideoContent(
    modifier: Modifier,
    alpha: State<Float>,
    zoom: Float,
    letterboxZoom: State<Float>,
    player: ExoPlayer,
    onCanSeekChanged: State<Function3<*, *, *, *>>,
    releaseOnDispose: Boolean,
    letterboxState: MutableState<Any?>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    AndroidView(
        factory = { context -> PlayerView(context).apply { useController = false } },
        update = { view -> if (view.player !== player) view.player = player },
        onRelease = { view -> view.player = null },
        modifier = modifier.fillMaxSize().graphicsLayer {
            this.alpha = alpha.value
            val scale = zoom * letterboxZoom.value
            scaleX = scale
            scaleY = scale
        },
    )
}
