/*
 * Picks the enter or exit animation for a navigation change. Variant 0 gives the enter animation
 * from the initial entry; any other variant gives the exit animation from the target entry. Both
 * use popTransition when the navigator is popping or a back gesture is active, and transition
 * otherwise.
 */
package unnamed

class NavTransitionLambda(
    private val navigator: ScreenNavigator,
    private val popTransition: Function1<TransitionScope, Any?>,
    private val transition: Function1<TransitionScope, Any?>,
    private val backGestureState: MutableValue<*>,
    private val variant: Int,
) : Function1<TransitionScope, Any?> {
    override fun invoke(scope: TransitionScope): Any? {
        when (variant) {
            0 -> {
                val destination = (scope.initialState as BackStackEntry).destination as ScreenDestination
                val enter: EnterAnimation
                // Example: isPop false and back gesture false choose transition; either one true
                // chooses popTransition.
                if (!navigator.isPop.value && !StateUtils.booleanValue(backGestureState)) {
                    // the hierarchy is walked without inspecting any destination
                    NavNodes.hierarchy(destination).forEach { }
                    enter = transition.invoke(scope) as EnterAnimation
                } else {
                    NavNodes.hierarchy(destination).forEach { }
                    enter = popTransition.invoke(scope) as EnterAnimation
                }
                return enter
            }
            else -> {
                // The cast of the transition result must match the variant, or invoke throws
                // ClassCastException.
                val destination = (scope.targetState as BackStackEntry).destination as ScreenDestination
                val exit: ExitAnimation
                if (!navigator.isPop.value && !StateUtils.booleanValue(backGestureState)) {
                    NavNodes.hierarchy(destination).forEach { }
                    exit = transition.invoke(scope) as ExitAnimation
                } else {
                    NavNodes.hierarchy(destination).forEach { }
                    exit = popTransition.invoke(scope) as ExitAnimation
                }
                return exit
            }
        }
    }
}
