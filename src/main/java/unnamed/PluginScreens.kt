package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The connections settings' page of a route (ConnectionsSettingsContent): the plugin repositories and their scrapers
 * (ServerScreens.ServerSetupScreen), which Back closes. The build's servers pane hands no route, so no key reaches it.
 */
object PluginScreens {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun RouteDetailContent(route: String, focusRequester: FocusTarget, onRouteSelected: (Any?) -> Unit, onClose: () -> Unit,
        modifier: Modifier?, composer: Composer, changed: Int) =
        ServerScreens.ServerSetupScreen(onClose, composer, 0)
}
