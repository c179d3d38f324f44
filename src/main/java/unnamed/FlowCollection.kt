package unnamed

import kotlinx.coroutines.flow.FlowCollector

object FlowCollection {
    /** Collects the source's events into collector until cancelled. */
    suspend fun collectTo(source: EventSource, collector: FlowCollector<Any?>): Nothing = source.eventFlow().collect(collector)
}
