/*
 * Emits a single null value into the wrapped collector.
 */
package unnamed

class EmitContinuation4(private val collector: FlowCollector3) {
    suspend fun emit() = collector.emit(null)
}
