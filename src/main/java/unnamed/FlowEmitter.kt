package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

/**
 * Emits each upstream value through transform into collector, for one source (sourceId, sourceType)
 * of the list cache. With ignoreErrors, a value whose transform fails is skipped.
 */
class FlowEmitter(
    val collector: FlowCollector<Any?>,
    val sourceId: String,
    val sourceType: String,
    val cache: ListSyncCoordinator,
    val ignoreErrors: Boolean,
    val transform: suspend (Any?) -> Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val mapped = try {
            transform(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (ignoreErrors) return
            throw e
        }
        collector.emit(mapped)
    }
}
