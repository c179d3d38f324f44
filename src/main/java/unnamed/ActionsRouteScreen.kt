package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The settings tab (route settings), as ScreenComposableLambda calls it: the seven screen events it
 * hands over are, in order, addon manager, plugins, QR sign-in, manage profiles, supporters,
 * licences and watch party; the settings screen takes them by what its categories open. The view
 * models are always null here, so the screen takes its own.
 */
object ActionsRouteScreen {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun Content(
        enabled: Boolean,
        toAddons: () -> Unit,
        toPlugins: () -> Unit,
        toQrSignIn: () -> Unit,
        toProfiles: () -> Unit,
        toSupporters: () -> Unit,
        toLicences: () -> Unit,
        toWatchParty: () -> Unit,
        viewModel: Any?,
        experienceModeViewModel: Any?,
        preferencesViewModel: Any?,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            SettingsRoute(
                isSidebarLayout = enabled,
                onNavigateToProfiles = toProfiles,
                onContentDiscoveryAction = toAddons,
                onContentDiscoverySecondaryAction = toPlugins,
                onNavigateToAccount = toQrSignIn,
                onAboutAction = toSupporters,
                onAboutSecondaryAction = toLicences,
                onNavigateToWatchParty = toWatchParty,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
