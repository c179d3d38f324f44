/*
 * Keeps the locals and resume point of SuspendFunctionHost.process while it is suspended. On
 * resume, invokeSuspend stores the result and calls process again with this object, passing null
 * for its first two arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation2(
    val outer: SuspendFunctionHost,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var labelState = 0
    var holder: StateHolder<Any?>? = null
    var result: Any? = null

    var stateA: Any? = null
    var stateB: Any? = null
    var resultA: Any? = null
    var resultB: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed so the suspending function continues from its saved state
        labelState = labelState or Int.MIN_VALUE
        return outer.process(null, null, this)
    }
}
