package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** A source of events that collectors subscribe to. */
open class EventSource {
    private val events = MutableSharedFlow<Any?>(extraBufferCapacity = 1)

    fun eventFlow(): MutableSharedFlow<Any?> = events
}
