package unnamed

import androidx.navigation.NavController

/** Opens the given route on the controller. */
class SourceNavReference(private val navController: NavController) : Function1<String, Unit> {
    override fun invoke(route: String) {
        navController.navigate(route)
    }
}
