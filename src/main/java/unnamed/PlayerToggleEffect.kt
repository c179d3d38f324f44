package unnamed

import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * Mode 3: while the trailer player stays composed nothing happens; when it leaves (or the player
 * changes) the shared player stops, and with releaseOnDispose its item is cleared as well.
 */
class PlayerToggleEffect(
    private val player: ExoPlayer?,
    private val releaseOnDispose: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val exoPlayer = player ?: return
        try {
            awaitCancellation()
        } finally {
            exoPlayer.pause()
            if (releaseOnDispose) exoPlayer.clearMediaItems()
        }
    }
}
