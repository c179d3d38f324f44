/*
 * Event reporting that a job's pair evaluation finished, with its result.
 */
package unnamed

data class PairEvaluated(val jobId: Int, val completed: CompletedPair) : PairEvent()
