package unnamed

import kotlin.coroutines.Continuation

/** The AIOStreams stream provider; [resolve] is re-entered by [ResolveContinuation]. */
interface AioStreamsProvider {
    fun resolve(first: Any?, second: Any?, continuation: Continuation<*>): Any?
}
