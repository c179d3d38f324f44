/*
 * Saves state across a suspension of ServerMatcher.searchCatalog and re-enters that method with
 * null arguments when resumed.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ContinuationState5(private val host: ServerMatcher) {
    var label: Int = 0
    var firstValue: Any? = null
    var secondValue: Any? = null
    var thirdValue: Any? = null
    var fourthValue: Any? = null
    var fifthValue: Any? = null
    var resumeValue: Any? = null
    var changed: Ref.BooleanRef? = null

    suspend fun invokeSuspend(result: Any?): Any? {
        resumeValue = result
        // Sets only the sign bit and keeps label's lower bits, so 2 becomes -2147483646.
        label = label or Int.MIN_VALUE
        return host.searchCatalog(null, null, null, null, false)
    }
}
