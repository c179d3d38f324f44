/*
 * Resume record for a suspended AioStreamsProvider.resolve call, holding a step label, three spill
 * slots and the last result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveContinuation(
    val owner: AioStreamsProvider,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var resumeLabel = 0
    var spilledA: Any? = null
    var spilledB: Any? = null
    var spilledC: Any? = null
    var suspendResult: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        suspendResult = result
        resumeLabel = resumeLabel or Int.MIN_VALUE
        // Stores the result and sets the label's sign bit, then calls resolve again with null
        // arguments and this object as the continuation.
        return owner.resolve(null, null, this)
    }
}
