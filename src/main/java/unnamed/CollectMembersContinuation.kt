/*
 * Holds ProfileManager.collectMembers' saved values in its fields between suspensions. On resume,
 * invokeSuspend records the result, sets the sign bit of stateFlags and calls owner.collectMembers
 * with null and this object, returning that call's value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for ProfileManager.collectMembers: holds its saved locals and
 * re-enters it on resume.
 */
class CollectMembersContinuation(val owner: ProfileManager, impl: ContinuationImpl) : ContinuationImpl(impl) {
    var value: Any? = null
    var remaining: Set<*>? = null
    var seen: Set<*>? = null
    var current: Any? = null
    var iterator: Iterator<*>? = null
    var element: Any? = null
    var index: Int = 0
    var result: Result<Any?> = Result.success(null)
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return owner.collectMembers(null as Any?, this)
    }
}
