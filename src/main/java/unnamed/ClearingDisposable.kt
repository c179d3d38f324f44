/*
 * Runs as a Compose disposable-effect cleanup: arity 0 detaches the player, and any other arity
 * clears the session's pending callback.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class ClearingDisposable(
    val owner: PlayerViewModel2,
    val arity: Int,
) : DisposableEffectResult {
    override fun dispose() {
        when (arity) {
            0 -> owner.attachPlayer(null)
            else -> {
                val state = owner.playerSession
                state.pendingCallback = null
            }
        }
    }
}
