package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Kind 1: hands each collected value to the sink. */
class SinkForwarder(val sink: EventSink, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> sink.onEvent(value)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
