package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * The player's next episode (3): the stream route of the episode (videoId, contentType, season,
 * episode) with the show's title and artwork from the player's route, in place of the player.
 */
class EntryNavAction4(private val entry: NavBackStackEntry, private val navController: NavController, private val index: Int) :
    Function4<String, String, Int?, Int?, Unit> {
    override fun invoke(videoId: String, contentType: String, season: Int?, episode: Int?) {
        val args = entry.arguments
        val route = LaunchRoutes.stream(
            videoId, contentType, args?.getString("contentName") ?: args?.getString("title").orEmpty(),
            args?.getString("poster"), args?.getString("backdrop"), args?.getString("logo"), season, episode, null,
            args?.getString("contentId"),
        )
        navController.popBackStack()
        navController.navigate(route)
    }
}
