package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/**
 * The graph's tab routes whose screens read the sidebar layout flag: 0 discover, 1 library,
 * 2 settings, 3 addon manager. Settings hands its rail's actions to the graph's screen events
 * (profiles, addons, plugins, the QR sign-in, supporters, licences, watch party).
 */
class TabLambda(
    private val id: Int,
    private val navController: NavHostController,
    private val visible: Boolean,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val body: @Composable () -> Unit = when (id) {
            2 -> { { Settings() } }
            else -> throw IllegalStateException("No screen for tab $id in this build")
        }
        (body as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }

    @Composable
    private fun Settings() {
        val actions = remember(navController) { IntArray(7) { it }.map { ScreenEventAction(navController, SETTINGS_EVENTS[it]) } }
        SettingsRoute(
            isSidebarLayout = visible,
            onNavigateToProfiles = actions[0],
            onContentDiscoveryAction = actions[1],
            onContentDiscoverySecondaryAction = actions[2],
            onNavigateToAccount = actions[3],
            onAboutAction = actions[4],
            onAboutSecondaryAction = actions[5],
            onNavigateToWatchParty = actions[6],
        )
    }

    private companion object {
        /** manage_profiles, addon_manager, plugins, auth_qr_sign_in, supporters, licences, watch_party. */
        val SETTINGS_EVENTS = intArrayOf(24, 21, 22, 23, 25, 26, 27)
    }
}
