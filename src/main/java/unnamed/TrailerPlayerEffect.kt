package unnamed

import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The trailer player's settings effects. Mode 0 (autoPlay, releaseOnDispose): the player starts by
 * itself once prepared only with autoPlay. Mode 1 (visible, showControls): the trailer is heard only
 * while its controls are shown (the full-screen trailer); the inline preview stays silent.
 */
class TrailerPlayerEffect(
    private val player: ExoPlayer?,
    private val first: Boolean,
    private val second: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val exoPlayer = player ?: return
        when (mode) {
            0 -> if (first) exoPlayer.playWhenReady = true
            else -> exoPlayer.volume = if (first && second) 1f else 0f
        }
    }
}
