/*
 * Turns each upstream value into a flow whose values are passed on through emitAll, and kind fixes
 * the branch. Kinds 0, 1 and every kind other than 2 cast the value to FlowSource and use its own
 * flow when it is non-null, otherwise a flow from syncer. Kind 2 reads the value as a numeric key
 * and clears syncer's results, pending keys and pending requests when the key changes. It then
 * follows syncer.triggerFlow for that key, with each collection locked separately.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * Emits the flow that belongs to each new upstream value; [kind] selects which of the four variants runs.
 */
class TransformFunction(
    private val syncer: CatalogSyncer,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                val flowSource = value as FlowSource?
                if (flowSource != null) {
                    flowCollector.emitAll(flowSource.combinedItems())
                } else {
                    // Without a source, primary items and secondary entries are merged by
                    // CombineRowsLambda, with the upstream running on Dispatchers.Default.
                    flowCollector.emitAll(
                        combine(syncer.primaryStore.itemsFlow, syncer.secondaryStore.entriesFlow, CombineRowsLambda(syncer))
                            .flowOn(Dispatchers.Default)
                    )
                }
            }

            1 -> {
                val flowSource2 = value as FlowSource?
                if (flowSource2 != null) {
                    flowCollector.emitAll(flowSource2.queryResults())
                } else {
                    // debounce(500L) lets a combined value through only after 500 ms pass without
                    // a newer one.
                    flowCollector.emitAll(
                        combine(syncer.queryStore.queryFlow, syncer.primaryStore.itemsFlow, HueToArgbLambda())
                            .debounce(500L)
                    )
                }
            }

            2 -> {
                // A null or non-numeric value makes this cast throw.
                val key = (value as Number).toInt()
                val current = syncer.currentKey
                // a different key drops the results and pending work of the previous one
                if (current == null || current != key) {
                    syncer.currentKey = key
                    syncer.resultsState.value = emptyMap()
                    synchronized(syncer.pendingKeys) {
                        syncer.pendingKeys.removeAll(KeyPredicate(key, 0))
                    }
                    synchronized(syncer.pendingRequests) {
                        syncer.pendingRequests.keys.removeAll(KeyPredicate(key, 1))
                    }
                }
                // transformLatest cancels the running KeyedTransform whenever triggerFlow emits
                // again.
                flowCollector.emitAll(syncer.triggerFlow.transformLatest(KeyedTransform(syncer, key)))
            }

            else -> {
                val flowSource4 = value as FlowSource?
                flowCollector.emitAll(flowSource4?.items() ?: syncer.primaryStore.itemsFlow)
            }
        }
    }
}
