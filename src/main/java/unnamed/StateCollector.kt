package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collects a flow into compose state; kind 2 stores each value in a MutableState. */
class StateCollector(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> (target as n45<Any?>).value = value
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
