/*
 * Feeds each coroutine resume back into owner.handle by storing the raw result, marking label and
 * passing itself along; the file-wide suppression lets it reach internal ContinuationImpl and
 * Result.value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("warnings")
internal class ContinuationWrapper(
    private val owner: ActionHandler2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit but keeps label's lower bits, so label is negative after any resume.
        this.label = this.label or Int.MIN_VALUE
        return owner.handle(this)
    }
}
