package unnamed

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/** Navigation options for going home; kind 0 clears the back stack down to the start screen and reuses it. */
class HomeNavigationAction(private val navController: NavigationController, private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            0 -> {
                options.popUpTo(navController.graph.findStartDestination().id)
                options.launchSingleTop = true
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
