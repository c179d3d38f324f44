package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/** The player's close (0): back to home when its route asks for it, else one entry back. */
class EntryNavAction(private val entry: NavBackStackEntry, private val navController: NavController, private val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        val toHome = entry.arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
        if (toHome && navController.popBackStack("home", false)) return
        navController.popBackStack()
    }
}
