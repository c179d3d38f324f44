/*
 * Holds the suspended state of AccountSyncer's sync. savedOwner and deferred keep the owner and a
 * CompletableDeferred across a suspension. On resume, invokeSuspend stores the result, sets the
 * sign bit of resultState and calls the static performSync again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CompletableDeferred

class DeferredContinuation(val owner: AccountSyncer, continuation: ContinuationImpl?) : ContinuationImpl(continuation) {
    var result: Any? = null

    var savedOwner: AccountSyncer? = null

    var deferred: CompletableDeferred<Any?>? = null

    var resultValue: Any? = null

    var resultState: Int = 0

    // Stores the resumed value, flags the resume and re-enters the owner's sync
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultValue = result.value
        this.resultState = this.resultState or Integer.MIN_VALUE
        // The owner is passed explicitly because performSync is called statically rather than on
        // the instance.
        return AccountSyncer.performSync(this.owner, null, this)
    }
}
