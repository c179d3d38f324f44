/*
 * Resets the Simkl connection state: cancels the active job, restores the cache default, resets
 * playback tracking, then clears loading and error flags.
 */
package unnamed

import com.sysalin.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class StateResetLambda(private val owner: SimklConnectionViewModel) {
    suspend fun run() {
        owner.activeJob?.cancel()
        val cacheController = owner.services.cacheController
        cacheController.setState(null, cacheController.config.defaultValue(), null)

        // The tracker reset runs on the IO dispatcher, and the state update waits for it to
        // finish.
        withContext(Dispatchers.IO) {
            owner.playbackTracker.reset()
        }

        owner.stateFlow.update { state ->
            state.copy(
                isLoading = false,
                isRefreshing = false,
                loadingMessage = owner.context.getString(R.string.details_loading_meta),
                error = null
            )
        }
    }
}
