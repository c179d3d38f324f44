/*
 * Each collect wraps the downstream collector in a FlowEmitter, which carries the source id, type,
 * cache, error flag and transform, and then collects upstream into it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    val upstream: Flow<Any?>,
    val sourceId: String,
    val sourceType: String,
    val cache: ListSyncCoordinator,
    val ignoreErrors: Boolean,
    val transform: suspend (Any?) -> Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val mapped = FlowEmitter(collector, sourceId, sourceType, cache, ignoreErrors, transform)
        upstream.collect(mapped)
    }
}
