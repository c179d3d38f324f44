/*
 * A continuation holding the values AuthManager.request needs across suspensions, such as start
 * and end times, a url, a title and seven untyped slots. invokeSuspend stores the result and sets
 * the sign bit of label. It then calls request again with 0L, nulls and this object, and returns
 * whatever request returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ScopedContinuation(val owner: AuthManager, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    var startTime: Long = 0
    var endTime: Long = 0
    var url: String? = null
    var meta: NotificationHelper? = null
    var title: String? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null
    var seventh: Any? = null
    var suspendResult: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(q: Result<Any?>): Any? {
        suspendResult = q
        label = label or Integer.MIN_VALUE
        return owner.request(0L, null, null, null, null, null, null, null, this)
    }
}
