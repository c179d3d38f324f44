package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The server's per-video user state (position, played flag), kept as the latest state per video.
 * Updates are applied in arrival order once [start] has run.
 */
class ServerUserStateProjection {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val updates = MutableSharedFlow<ServerUserState>(extraBufferCapacity = 64)
    private val mutableStates = MutableStateFlow<Map<String, ServerUserState>>(emptyMap())
    private var started = false

    val states: StateFlow<Map<String, ServerUserState>> = mutableStates.asStateFlow()

    @Synchronized
    fun start() {
        if (started) return
        started = true
        scope.launch { updates.collect(PartyEventCollector(this@ServerUserStateProjection, 14)) }
    }

    /** Queues a state the server reported; false when the queue is full. */
    fun submit(state: ServerUserState): Boolean = updates.tryEmit(state)

    fun applyServerUserState(state: ServerUserState) {
        mutableStates.update { it + (state.videoId to state) }
    }
}
