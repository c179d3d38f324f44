/*
 * Increments navigator once when navigation leaves a child route while no overlay is open, then
 * records whether the new destination is a child.
 */
package unnamed

class NavigationStateTracker(
    val appState: AppState,
    val isChildActive: MutableState<Boolean>,
    val navigator: IntProvider
) {
    fun onDestinationChanged(controller: ArgumentsNavigator, destination: RouteKey) {
        val route = destination.route ?: ""
        // Null, empty and "detail_child_idle" routes count as non-child.
        val isChildRoute = route.isNotEmpty() && route != "detail_child_idle"
        if (isChildActive.value && !isChildRoute && !appState.overlayOpenState.value) {
            BuilderUtils.increment(1, navigator)
        }
        isChildActive.value = isChildRoute
    }
}
