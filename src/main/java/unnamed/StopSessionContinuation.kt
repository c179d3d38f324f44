/*
 * Holds the point where WatchPartyManager.stopSession paused and the value it resumes with. On
 * resumption it records that value, marks the label and calls stopSession again with itself. The
 * file-level suppressions let it extend ContinuationImpl and read Result's internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StopSessionContinuation(
    val owner: WatchPartyManager,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks a resumption, so stopSession continues instead of restarting.
        label = label or Integer.MIN_VALUE
        return WatchPartyManager.stopSession(owner, this)
    }
}
