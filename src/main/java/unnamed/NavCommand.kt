package unnamed

import androidx.navigation.NavController

/**
 * The router's second set of merged back callbacks (ComposableRoute): each index is one screen's
 * onBack (0 is StepScreen's third action), and each goes back one entry on the controller.
 */
class NavCommand(private val navController: NavController, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
