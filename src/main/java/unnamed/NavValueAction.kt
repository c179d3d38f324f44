package unnamed

import androidx.navigation.NavController

/**
 * The router's merged one-value callbacks (ComposableRoute): index 5 is the experience-mode choice
 * (route experience_mode_selection), index 4 the home-layout choice (route layout_selection). The
 * screen has saved the choice; the callback leaves the selection for the page below it, or for
 * home when the selection is the only page.
 */
class NavValueAction(private val navController: NavController, private val index: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        if (!navController.popBackStack()) {
            navController.navigate("home")
        }
    }
}
