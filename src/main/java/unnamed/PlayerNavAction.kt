package unnamed

import android.net.Uri
import androidx.navigation.NavController
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

/**
 * The stream screen's two ways into the player (0 a stream picked, 1 an auto-play pick): the player
 * route for the stream, with the back flags and startFromBeginning of the stream route; a torrent goes by its
 * info hash, with its file index and sources.
 */
class PlayerNavAction(
    private val navController: NavController,
    private val returnToDetailOnBack: Boolean,
    private val returnToHomeOnBack: Boolean,
    private val startFromBeginning: Boolean,
    private val index: Int,
) : Function1<PlaybackItem2, Unit> {
    override fun invoke(item: PlaybackItem2) {
        val route = LaunchRoutes.player(item.url ?: "torrent://${item.infoHash}", item.title.orEmpty(), item.contentId, item.contentType, item.videoId)
        val flags = "returnToDetailOnBack=$returnToDetailOnBack&returnToHomeOnBack=$returnToHomeOnBack&startFromBeginning=$startFromBeginning" +
            if (item.url != null) "" else "&infoHash=${item.infoHash}&fileIdx=${item.fileIdx ?: ""}&sources=" +
                Uri.encode(item.sources?.let { sources -> JsonArray(sources.map { JsonPrimitive(it) }).toString() }.orEmpty())
        navController.navigate(route + (if ('?' in route) "&" else "?") + flags)
    }
}
