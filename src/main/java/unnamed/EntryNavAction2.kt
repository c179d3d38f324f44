package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/** The player's post-play recommendation (22): the detail of that title (id, type), in place of the player. */
class EntryNavAction2(private val entry: NavBackStackEntry, private val navController: NavController, private val index: Int) :
    Function2<String, String, Unit> {
    override fun invoke(id: String, type: String) {
        navController.popBackStack()
        navController.navigate(LaunchRoutes.detail(id, type, null))
    }
}
