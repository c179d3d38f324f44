/*
 * Dispatches on kind and casts owner, argument and input to whatever types that action needs. Kind
 * 0 and any kind outside 0 to 2 forward a meta or watch-progress flow into the receiving collector
 * and return Unit. Kinds 1 and 2 return the result of a library or title sync.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SuspendFlowLambda(val owner: Any, val argument: Any, val kind: Int) {
    suspend operator fun invoke(receiver: Any?, input: Any?): Any? {
        return when (kind) {
            0 -> {
                val collector = receiver as FlowCollector<Any?>
                collector.emitAll(MetaFlows.observeMeta((owner as MetaDetailsViewModel).repository, argument as String, input as String))
                Unit
            }
            // Only the argument list's size reaches syncLibrary, together with a fixed 500.
            1 -> (receiver as AuthFlowController).syncLibrary(input as CollectorState, owner as ServerLibrary, (argument as List<*>).size, 500)
            2 -> (receiver as AuthFlowController).syncTitle(input as CollectorState, owner as ServerLibrary, argument as ServerTitleQuery)
            else -> {
                val collector = receiver as FlowCollector<Any?>
                collector.emitAll((owner as WatchProgressStore).observe(input as Int, argument as String))
                Unit
            }
        }
    }
}
