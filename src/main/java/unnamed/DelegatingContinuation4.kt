/*
 * Runs the owner's load with argument 0, returning its result.
 */
package unnamed

class DelegatingContinuation4(private val owner: SeriesItem) {
    suspend fun run() = owner.load(0)
}
