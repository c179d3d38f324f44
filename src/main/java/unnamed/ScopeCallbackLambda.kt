/*
 * Makes one call on the given scope for the stored target, chosen by kind: kinds 0 to 3 call g,
 * kind 4 calls az5.k, and any other kind calls az5.l, each with two zero arguments.
 */
package unnamed

class ScopeCallbackLambda(
    private val target: bz5,
    private val kind: Int,
) : Function1<az5, Unit> {

    override fun invoke(scope: az5) {
        when (kind) {
            0 -> {
                scope.g(target, 0, 0)
            }

            1 -> {
                scope.g(target, 0, 0)
            }

            2 -> {
                scope.g(target, 0, 0)
            }

            3 -> {
                scope.g(target, 0, 0)
            }

            4 -> {
                az5.k(scope, target, 0, 0)
            }

            else -> {
                az5.l(scope, target, 0, 0)
            }
        }
    }
}
