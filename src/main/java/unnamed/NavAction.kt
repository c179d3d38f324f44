package unnamed

import androidx.navigation.NavController

/**
 * The router's merged back callbacks (ComposableRoute): each index is one screen's onBack (or,
 * 28 and 29, StepScreen's first two actions), and each goes back one entry on the controller.
 */
class NavAction(private val navController: NavController, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
