package unnamed

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/** The main navigation's actions: opening a top-level (sidebar) destination. */
class NavigationActions(private val viewModel: NavigationViewModel) {

    /**
     * One copy of each top-level destination: the back stack is cut to the start destination,
     * whose state is kept, and a destination visited before gets its state back.
     */
    fun navigateTopLevel(navController: NavHostController, route: String) {
        if (viewModel.currentRoute.value == route) return
        navController.navigate(route) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}
