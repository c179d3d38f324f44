/*
 * A predicate that is true for a RouteKey whose routeId is not yet a key in the navigator's
 * visitedRoutes; both variants run the same test, and a non-RouteKey argument throws
 * ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class UnvisitedDestinationFilter(it: ArgumentsNavigator, i: Int) : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    @JvmField val variant: Int = i
    @JvmField val it: ArgumentsNavigator = it

    override fun invoke(p1: Any?): Boolean {
        when (variant) {
            0 -> {
                val destination = p1 as RouteKey
                return !it.visitedRoutes.containsKey(destination.routeId)
            }
            else -> {
                val destination = p1 as RouteKey
                return !it.visitedRoutes.containsKey(destination.routeId)
            }
        }
    }
}
