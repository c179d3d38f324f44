package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/** The player's "details" (7): the detail of the given content id, of the player's content type. */
class EntryNavAction1(private val entry: NavBackStackEntry, private val navController: NavController, private val index: Int) :
    Function1<String, Unit> {
    override fun invoke(contentId: String) {
        val type = entry.arguments?.getString("contentType").orEmpty()
        navController.navigate(LaunchRoutes.detail(contentId, type, null))
    }
}
