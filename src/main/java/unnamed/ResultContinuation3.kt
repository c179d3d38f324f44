/*
 * Runs the owner's process with all four arguments null, returning its result.
 */
package unnamed

class ResultContinuation3(private val owner: SuspendProcessor) {
    suspend fun run() = owner.process(null, null, null, null)
}
