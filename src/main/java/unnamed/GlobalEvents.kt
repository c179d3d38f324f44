package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** App-wide signals, each an id; collectors react to the ids they were built with. */
object GlobalEvents {
    val events = MutableSharedFlow<String>(extraBufferCapacity = 16)
}
