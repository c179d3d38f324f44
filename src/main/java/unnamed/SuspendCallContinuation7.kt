/*
 * Keeps the suspended state of PlaybackSession.resolvePlayback across suspension points: nine
 * object slots and a flag for saved locals, the resume result, and label as the resume point. Each
 * resume stores the result, sets the sign bit of label to mark re-entry, and calls resolvePlayback
 * again with this continuation as its last argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation7(
    @JvmField val session: PlaybackSession,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField
    var saved0: Any? = null

    @JvmField
    var saved1: Any? = null

    @JvmField
    var saved2: Any? = null

    @JvmField
    var saved3: Any? = null

    @JvmField
    var saved4: Any? = null

    @JvmField
    var saved5: Any? = null

    @JvmField
    var saved6: Any? = null

    @JvmField
    var saved7: Any? = null

    @JvmField
    var saved8: Any? = null

    @JvmField
    var savedFlag: Boolean = false

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return session.resolvePlayback(null, null, null, this)
    }
}
