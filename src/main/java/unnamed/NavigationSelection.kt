package unnamed

import androidx.navigation.NavController

/**
 * The tab screens' one-argument navigation callbacks. Kind 3 is the library's cloud file: the
 * resolved stream request opens the player on that file.
 */
class NavigationSelection(private val navController: NavController, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val request = p1 as CloudStreamRequest
        navController.navigate(
            LaunchRoutes.player(request.streamUrl, request.title ?: request.item.name, request.item.sourceId(), "cloud",
                request.item.sourceId() + ":" + request.file.fileKey(), request.sessionToken),
        )
    }
}
