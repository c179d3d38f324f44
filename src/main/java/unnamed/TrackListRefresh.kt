package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Requests to read the player's track list again; a request made while one is pending merges into it. */
class TrackListRefresh {
    private val pending = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val requests: SharedFlow<Unit> = pending

    fun request() {
        pending.tryEmit(Unit)
    }
}
