package unnamed

import android.net.Uri
import androidx.navigation.NavController

/**
 * The stream screen's two ways into the player (0 a stream picked, 1 an auto-play pick): the player
 * route for the stream, with the back flags and startFromBeginning of the stream route.
 */
class PlayerNavAction(
    private val navController: NavController,
    private val returnToDetailOnBack: Boolean,
    private val returnToHomeOnBack: Boolean,
    private val startFromBeginning: Boolean,
    private val index: Int,
) : Function1<PlaybackItem2, Unit> {
    override fun invoke(item: PlaybackItem2) {
        val route = LaunchRoutes.player(item.url.orEmpty(), item.title.orEmpty(), item.contentId, item.contentType, item.videoId)
        val flags = "returnToDetailOnBack=$returnToDetailOnBack&returnToHomeOnBack=$returnToHomeOnBack&startFromBeginning=$startFromBeginning"
        navController.navigate(route + (if ('?' in route) "&" else "?") + flags)
    }
}
