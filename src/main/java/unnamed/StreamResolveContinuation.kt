/*
 * Carries the suspended state of StreamResolver.resolveStream across a suspension: five saved
 * slots, the last result and a label. On resumption it re-enters resolveStream with itself as the
 * continuation. The file-level suppressions let it reach the internal ContinuationImpl and
 * Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamResolveContinuation(
    @JvmField val owner: StreamResolver,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    @JvmField var savedArg0: Any? = null
    @JvmField var savedArg1: Any? = null
    @JvmField var savedArg2: Any? = null
    @JvmField var savedArg3: Any? = null
    @JvmField var savedArg4: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the continuation as resumed so resolveStream picks up its saved state
        label = label or Int.MIN_VALUE
        // Both leading arguments are null, so only this object's fields carry data into the
        // resumed call.
        return owner.resolveStream(null, null, this)
    }
}
