/*
 * Applies one playback setting, chosen by caseIndex, to target when invoked: case 0 sets an
 * ExoPlayer's volume and scaling mode, case 1 its play-when-ready flag, and any other index a
 * PlayerView's keepScreenOn; the two flags mean something different in each case.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope

class PlayerSettingsLambda(
    private val caseIndex: Int,
    private val target: Any?,
    private val muted: Boolean,
    private val fill: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val player = target as ExoPlayer?
                if (player != null) {
                    player.volume = if (muted) 0f else 1f
                    val mode = if (fill) 2 else 1
                    player.videoScalingMode = mode
                }
            }
            1 -> {
                val player = target as ExoPlayer?
                if (player != null && muted) {
                    player.playWhenReady = !fill
                }
            }
            else -> {
                // Unlike the player cases, a null target here makes the cast throw.
                val view = target as PlayerView
                val shouldKeepScreen = muted || fill
                // Compared first so the view is written only when the value changes.
                if (view.keepScreenOn != shouldKeepScreen) {
                    view.keepScreenOn = shouldKeepScreen
                }
            }
        }
    }
}
