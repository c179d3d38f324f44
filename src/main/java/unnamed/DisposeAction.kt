package unnamed

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.ui.PlayerView

/**
 * The end of a player effect, by [kind]: 11 detaches the view from the player if it is still the
 * attached one; 15 clears the state that the activity effect kept.
 */
class DisposeAction(private val first: Any?, private val second: Any?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            11 -> {
                val player = first as PlayerController
                if (player.playerView === second as PlayerView) player.playerView = null
            }
            else -> {
                first as Activity
                @Suppress("UNCHECKED_CAST")
                (second as MutableState<Any?>).value = null
            }
        }
    }
}
