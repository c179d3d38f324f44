/*
 * Holds the saved locals and state of a suspended StreamRepository.fetch call between suspensions.
 * On resume, invokeSuspend stores the result, changes state and calls fetch again, passing itself
 * as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ParseContinuation(
    val parser: StreamRepository,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {

    var first: Any? = null
    var second: String? = null
    var third: Any? = null
    var fourth: Any? = null
    var token: String? = null
    var result: Any? = null
    var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the sign bit, so the lower bits of state stay as they
        // were.
        state = state or Int.MIN_VALUE
        return parser.fetch(null, this)
    }
}
