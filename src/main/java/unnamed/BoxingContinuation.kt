/*
 * Holds the saved state of a suspended LibrarySyncService.sync call; when resumed, it stores the
 * incoming result, flags the label and calls sync again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BoxingContinuation(
    val owner: LibrarySyncService,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var item: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.item = result
        // Setting the sign bit keeps the low 31 bits of label, so label 2 becomes 0x80000002.
        this.label = label or (java.lang.Integer.MIN_VALUE)
        val outcome = owner.sync(0, this)
        return if (outcome === COROUTINE_SUSPENDED) outcome else Result<Any?>(outcome)
    }
}
