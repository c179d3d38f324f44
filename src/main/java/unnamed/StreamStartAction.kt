/*
 * Runs when a pending stream is chosen. It turns on peer-to-peer in the session's player settings,
 * clears the loading flag, and takes and clears the pending stream. It then passes the stream, the
 * start options and the state holders to the shared stream selection handler.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class StreamStartAction(
    private val streamManager: PlaybackSession,
    private val loadingState: n45<Boolean>,
    private val pendingStream: n45<PlaybackItem2?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val keepAlive: Boolean,
    private val primaryOptions: n45<StreamPlaybackStartOptions>,
    private val fallbackOptions: n45<StreamPlaybackStartOptions>,
    private val onStarted: (Any?) -> Unit,
    private val errorState: n45<String?>,
    private val progressState: n45<Any?>,
) : () -> Unit {
    override fun invoke(): Unit {
        streamManager.playerSettings.setP2pEnabled(true)
        loadingState.value = false
        // A pending stream must be set before this runs, because a null value throws here.
        val stream = pendingStream.value!!
        pendingStream.value = null
        StreamViewModelSupport.handleStreamSelection(streamManager, context, scope, keepAlive, primaryOptions, fallbackOptions, onStarted, errorState, progressState, stream)
    }
}
