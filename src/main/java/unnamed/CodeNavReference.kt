package unnamed

import androidx.navigation.NavController

/** Opens the given route on the controller (the watch-party screen's way into the party's media). */
class CodeNavReference(private val navController: NavController) : Function1<String, Unit> {
    override fun invoke(route: String) {
        navController.navigate(route)
    }
}
