package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * For a portrait trailer, once its first frame is drawn: records the video size and sets the zoom
 * that fills the 16:9 frame with it (1 for a video as wide as the frame or wider).
 */
class TrailerLetterboxEffect(
    private val isPortraitVideo: Boolean,
    private val player: ExoPlayer?,
    private val letterboxState: MutableState<Any?>,
    private val zoomTarget: MutableFloatState,
    private val firstFrameState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val exoPlayer = player ?: return
        if (!isPortraitVideo || !firstFrameState.value) return
        val size = exoPlayer.videoSize
        if (size.width <= 0 || size.height <= 0) return
        letterboxState.value = size
        val aspect = size.width * size.pixelWidthHeightRatio / size.height
        zoomTarget.floatValue = ((16f / 9f) / aspect).coerceAtLeast(1f)
    }
}
