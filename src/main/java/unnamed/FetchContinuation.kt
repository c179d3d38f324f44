/*
 * Holds the saved state of AuthFlowController.fetch between suspensions. Each resumption stores
 * the result, marks the label and calls fetch again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for [AuthFlowController.fetch].
 */
class FetchContinuation(
  val owner: AuthFlowController,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  /**
   * The three saved slots hold values that fetch keeps across a suspension point.
   */
  var savedFirst: Any? = null
  var savedSecond: Any? = null
  var savedThird: Any? = null
  var result: Result<Any?> = Result.success(null)
  var resultLabel: Int = 0
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Setting the sign bit marks the call as a resumption, while the lower bits still hold the
    // label.
    this.resultLabel = this.resultLabel or Integer.MIN_VALUE
    return AuthFlowController.fetch(this.owner, null, null, 0, 0, this)
  }
}
