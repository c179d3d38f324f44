/*
 * invokeSuspend records the resumed result, sets the sign bit of state while keeping its lower
 * bits, and re-enters outer.fetch with null arguments.
 */
package unnamed

/**
 * Suspension state of [AuthFlowController.fetch].
 */
class FetchContinuation4(
    private val outer: AuthFlowController,
) {
    var state: Int = 0
    var owner: AuthFlowController? = null
    var session: CollectorState? = null
    var pending: Any? = null
    var request: AuthRequest? = null
    var result: Any? = null

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        return outer.fetch(null, null)
    }
}
