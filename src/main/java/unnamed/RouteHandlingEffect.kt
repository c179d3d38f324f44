package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.sysalin.tv.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the route of a link the app was started or resumed with: the link's host and path name a
 * route of the graph, and a party invite opens the watch party with its code. A link to an addon
 * manifest opens the addon manager. The link is taken once.
 */
class RouteHandlingEffect(
    @Suppress("unused") private val layoutChosen: Boolean,
    private val activity: MainActivity,
    private val navController: NavHostController,
    @Suppress("unused") private val context: Context,
    private val pendingRouteState: State<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val link = pendingRouteState.value as String? ?: return
        activity.pendingIntentUri.value = null
        val route = if (isAddonManifest(link)) {
            "addon_manager"
        } else {
            val uri = Uri.parse(link)
            // An invite link (chataka://party/<code>) opens the watch party, which joins that code.
            if (uri.host == "party") "watch_party?code=" + Uri.encode(uri.path.orEmpty().trim('/'))
            else (uri.host.orEmpty() + uri.path.orEmpty()).trim('/')
        }
        if (route.isNotEmpty() && navController.graph.findNode(route) != null) {
            navController.navigate(route)
        }
    }

    companion object {
        fun isAddonManifest(link: String): Boolean = Uri.parse(link).path.orEmpty().endsWith("manifest.json")
    }
}
