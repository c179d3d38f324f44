/*
 * Holds the suspended state of a FlowCollector2.emit call. invokeSuspend stores the resumed value
 * in result, sets the sign bit of stateFlags, and calls emit again with null and this
 * continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation4(val flow: FlowCollector2, continuation: Continuation<Any?>?) : ContinuationImpl(
  continuation
) {
  var result: Any? = null
  var stateFlags: Int = 0
  var savedLocal0: Any? = null
  var savedLocal1: Any? = null
  var savedLocal2: Any? = null
  var savedLocal3: Any? = null

  override fun invokeSuspend(input: Any?): Any? {
    result = input
    stateFlags = stateFlags or Int.MIN_VALUE
    return flow.emit(null, this)
  }
}
