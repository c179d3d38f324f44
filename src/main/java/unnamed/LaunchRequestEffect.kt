package unnamed

import androidx.navigation.NavHostController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Opens what the app was launched for, once the navigation exists: a stream URL in the player, a
 * video in the stream picker, otherwise the content's detail page. Without content nothing opens.
 */
class LaunchRequestEffect(
    private val contentId: String?,
    private val contentType: String?,
    @Suppress("unused") private val layoutChosen: Boolean,
    private val videoId: String?,
    private val title: String?,
    private val poster: String?,
    private val navController: NavHostController,
    private val backdrop: String?,
    private val logo: String?,
    private val addonUrl: String?,
    private val season: Int?,
    private val episode: Int?,
    private val streamUrl: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = contentId ?: return
        val type = contentType ?: return
        val route = when {
            streamUrl != null -> LaunchRoutes.player(streamUrl, title ?: id, id, type, videoId)
            videoId != null -> LaunchRoutes.stream(videoId, type, title ?: id, poster, backdrop, logo, season, episode, null, id)
            else -> LaunchRoutes.detail(id, type, addonUrl)
        }
        navController.navigate(route)
    }
}
