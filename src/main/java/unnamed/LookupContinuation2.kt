/*
 * Continuation frame for ProfileSyncService.syncAll; on resume it records the Result, marks the
 * label and calls syncAll again with null and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LookupContinuation2(@JvmField val owner: ProfileSyncService, completion: ContinuationImpl) : ContinuationImpl(completion) {
    @JvmField var firstObject: Any? = null
    @JvmField var secondObject: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit follows the coroutine convention that the label means resumption,
        // not a fresh call.
        label = label or Int.MIN_VALUE
        return ProfileSyncService.syncAll(owner, null, this)
    }
}
