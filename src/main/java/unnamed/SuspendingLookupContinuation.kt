/*
 * Resume state for LibrarySyncService.buildSmartSyncBy: the fields hold its values across a
 * suspension. invokeSuspend stores the outcome, sets the sign bit of label and hands this object
 * back to buildSmartSyncBy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendingLookupContinuation(
    val owner: LibrarySyncService,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    var savedCount: Int = 0
    var savedValue: Any? = null
    var firstList: List<*>? = null
    var secondList: List<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(attempt: Result<Any?>): Any? {
        this.result = attempt
        this.label = label or Integer.MIN_VALUE
        return LibrarySyncService.Companion.buildSmartSyncBy(this.owner, 0, null, this as Continuation<RepositoryStats?>)
    }
}
