package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * The player's back (contentId, contentType, addonBaseUrl, season, episode): the nearest detail
 * entry of that content gets the episode to focus and comes back to the top; without one, the
 * detail opens anew.
 */
class SourceSelectAction(private val entry: NavBackStackEntry, private val navController: NavController) :
    Function5<String, String, String?, Int?, Int?, Unit> {
    override fun invoke(contentId: String, contentType: String, addonBaseUrl: String?, season: Int?, episode: Int?) {
        val detail = navController.currentBackStack.value.lastOrNull {
            it.destination.route?.startsWith("detail/") == true && it.arguments?.getString("itemId") == contentId
        }
        if (detail != null) {
            detail.savedStateHandle["returnFocusSeason"] = season
            detail.savedStateHandle["returnFocusEpisode"] = episode
            navController.popBackStack(detail.destination.id, false)
            return
        }
        navController.popBackStack()
        navController.navigate(LaunchRoutes.detail(contentId, contentType, addonBaseUrl))
    }
}
