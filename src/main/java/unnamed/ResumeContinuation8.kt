/*
 * Holds the state of ResumeOwner.process across suspensions: on resume, invokeSuspend stores the
 * result, sets the top bit of label with Int.MIN_VALUE and calls process again with null arguments
 * and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation8(private val owner: ResumeOwner, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var firstState: HttpRequestBody? = null
    var secondState: SecondStateHolder? = null
    var pendingValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.process(null, null, null, this)
    }
}
