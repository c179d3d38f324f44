package unnamed

import android.os.Bundle
import androidx.navigation.NavController

/**
 * The stream screen's back: to home when the route asks for it (returnToHomeOnBack), else one entry
 * back; with nothing to go back to, to the detail of the route's content.
 */
class PlayerBackAction(
    private val arguments: Bundle?,
    private val scope: Any?,
    private val navController: NavController,
    private val returnToHomeOnBack: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        if (returnToHomeOnBack && navController.popBackStack("home", false)) return
        if (navController.popBackStack()) return
        val contentId = arguments?.getString("contentId") ?: return
        val contentType = arguments.getString("contentType") ?: return
        navController.navigate(LaunchRoutes.detail(contentId, contentType, null))
    }
}
