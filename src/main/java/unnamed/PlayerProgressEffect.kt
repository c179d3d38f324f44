/*
 * Polls an ExoPlayer every 500 ms and passes its position and duration to a callback held in a
 * Compose State, for as long as the calling scope stays active.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** While the trailer is shown, reports its position and duration (ms) twice a second. */
class PlayerProgressEffect(
    private val player: ExoPlayer?,
    private val visible: Boolean,
    private val onProgressUpdate: State<(Long, Long) -> Unit>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no player, or with the trailer hidden, the effect ends at once and reports nothing.
        val exoPlayer = player ?: return
        if (!visible) return
        while (scope.isActive) {
            val duration = exoPlayer.duration
            // The callback is read from the State on every tick, so a replaced lambda takes effect
            // without restarting the loop. A duration of zero or less (unknown) is skipped.
            if (duration > 0) onProgressUpdate.value(exoPlayer.currentPosition, duration)
            delay(500)
        }
    }
}
