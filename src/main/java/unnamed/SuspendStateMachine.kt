/*
 * Continuation driving owner.execute: each resumption stores the result, flags label and calls
 * execute again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateMachine(
    val owner: HttpClientHolder,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Result.value is internal, which is why the file suppresses INVISIBLE_MEMBER.
        this.result = result.value
        // Sets the sign bit to mark the call as resumed
        this.label = this.label or Integer.MIN_VALUE
        // execute re-enters with this same continuation and reads result and label from it.
        return owner.execute(this)
    }
}
