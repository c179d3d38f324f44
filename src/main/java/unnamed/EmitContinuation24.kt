/*
 * Stores the value it resumes with, then emits null into the target collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EmitContinuation24(private val target: FlowCollector<Any?>) {
    private var result: Any? = null

    suspend fun invokeSuspend(value: Any?): Unit {
        result = value
        target.emit(null)
    }
}
