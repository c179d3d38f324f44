/*
 * A hand-built suspend continuation for SuspendingCollector.emit. It keeps the resumed result, a
 * state label and four slots for saved locals, and on resume it calls emit again with a null value
 * and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(
    val owner: SuspendingCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(
    completion = completion
),
    Continuation<Any?> {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var spilled0: Any? = null
    @JvmField
    var spilled1: Any? = null
    @JvmField
    var spilled2: Any? = null
    @JvmField
    var spilled3: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The whole Result wrapper is stored, not its unwrapped value.
        this.result = result
        // Sets the sign bit of label, the Kotlin state-machine marker for a resumed call rather
        // than a fresh one.
        this.label = this.label.or(other = Int.MIN_VALUE)
        return this.owner.emit(null, this)
    }
}
