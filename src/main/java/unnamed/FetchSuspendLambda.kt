/*
 * Evaluates one pair request away from the caller's context and wraps the result together with its
 * request.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class FetchSuspendLambda(
    private val request: PairRequest,
    private val label: String,
    private val input: Map<*, *>,
) : suspend (CoroutineScope) -> CompletedPair {

    override suspend fun invoke(scope: CoroutineScope): CompletedPair {
        val pair = request.pair
        val job = pair.job
        val jobId = job.id
        val jobLabel = job.label.value
        val items = job.candidates.items
        val scorer = request.scorer
        val catalog = request.catalog
        val options = request.options
        val strict = request.strict
        val source = pair.source
        // withContext suspends the caller until the evaluation on the background dispatcher
        // finishes, and any exception it throws propagates to invoke's caller.
        val result: PairResult = withContext(EvaluationDispatchers.background) {
            PairEvaluator.evaluate(source, items, scorer, catalog, input, options, strict)
        }
        return CompletedPair(request, result)
    }
}
