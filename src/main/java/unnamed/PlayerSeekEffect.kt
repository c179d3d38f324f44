package unnamed

import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Each new seek event (a non-zero event value) moves the trailer by seekAmountMs, kept within the video. */
class PlayerSeekEffect(
    private val player: ExoPlayer?,
    private val seekAmountMs: Int,
    private val seekEventValue: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val exoPlayer = player ?: return
        if (seekEventValue == 0L || seekAmountMs == 0) return
        val target = (exoPlayer.currentPosition + seekAmountMs).coerceAtLeast(0L)
        val duration = exoPlayer.duration
        exoPlayer.seekTo(if (duration > 0) target.coerceAtMost(duration) else target)
    }
}
