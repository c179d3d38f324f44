/*
 * Holds the suspended state of ListRepository.query, including a session pair and a key. When
 * resumed, it records the result, sets the resume bit in label and calls query again with a null
 * argument and itself as the continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class QueryContinuation(
    val owner: ListRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var value: Any? = null
    var session: IdPair? = null
    var key: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or java.lang.Integer.MIN_VALUE
        return owner.query(null, this)
    }
}
