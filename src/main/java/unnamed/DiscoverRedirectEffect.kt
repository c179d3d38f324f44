package unnamed

import androidx.navigation.NavHostController
import com.sysalin.tv.domain.model.DiscoverLocation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 2: the discover route is a sidebar destination only while discover sits in the sidebar;
 * otherwise a visible discover route is replaced by search.
 */
class DiscoverRedirectEffect(
    @Suppress("unused") private val kind: Int,
    private val location: DiscoverLocation?,
    private val navController: NavHostController,
    private val visibleRoute: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (visibleRoute == "discover" && location != DiscoverLocation.IN_SIDEBAR) {
            navController.navigate("search") {
                popUpTo("discover") { inclusive = true }
                launchSingleTop = true
            }
        }
    }
}
