/*
 * Collects one of owner's flows, picked by kind, with collectLatest, so a new emission cancels
 * unfinished handling of the previous one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

// Suspend block that collects one of [owner]'s flows, chosen by [kind].
class FlowCollectingSuspendLambda(val owner: FlowSourceModel, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds 0 and 1 select the two state flows; any other value takes the transformed source
        // flow.
        when (kind) {
            0 -> {
                owner.primaryState.collectLatest(PrimaryStateCollector(owner, null) as suspend (Any?) -> Unit)
            }

            1 -> {
                owner.secondaryState.collectLatest(StateCollectorLambda(owner, null, 3) as suspend (Any?) -> Unit)
            }

            else -> {
                // transformLatest restarts the transform on each new source value, dropping the
                // older value's pending emissions.
                val flow = owner.sourceFlow.transformLatest(
                    FlowTransformLambda(4, owner, null) as suspend FlowCollector<Any?>.(Any?) -> Unit,
                )
                val collector = ValueCollectorLambda(26, owner, null)
                flow.collectLatest(collector as suspend (Any?) -> Unit)
            }
        }
    }
}
