package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/** The latest values of several flows, as one array each time any of them emits. */
class CombinedFlow(private val flows: Array<out Flow<*>>, @Suppress("UNUSED_PARAMETER") kind: Int) : Flow<Array<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Array<Any?>>) {
        combine(flows.toList() as List<Flow<Any?>>) { values -> values }.collect(collector)
    }
}
