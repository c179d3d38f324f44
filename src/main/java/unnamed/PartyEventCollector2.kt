package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Hands each status of a realtime channel to [handler]. */
class PartyEventCollector2(private val handler: Function1<Any?, Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handler(value)
    }
}
