package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow handler that cancels [job] when invoked with the collector and the failure cause.
 */
class CancelJobOnError(
    val job: Job,
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    /**
     * The collector and cause are ignored; a null cause cancels job too.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable?) {
        job.cancel()
    }
}
