package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.UserProfile

/**
 * The main navigation that the startup gate shows once a profile is chosen: the sidebar beside
 * the app's NavHost (whose graph registers every route), back handling on the top-level routes,
 * and the profile menu, which opens the profile selection over the content to switch profile.
 * The gate hands it to the update host as a remembered composable lambda.
 */
class MainNavigationContent(
    val profileChosenState: StateCell,
    val screenServices: ScreenServices,
    val profileSelectionHandledState: StateCell,
    val profileMenuState: StateCell,
    val selectedProfileState: StateCell,
    val profilePinState: StateCell,
    val profileSwitchingState: StateCell,
    val profileTransitionState: StateCell,
    val visibleRoute: String?,
    val navigationActions: NavigationActions,
    val activity: MainActivity,
    val accountDialogState: StateCell,
    val expandedSidebar: Boolean,
    val navController: NavHostController,
    val topLevelRoutes: Set<String>,
    val sidebarItems: List<SidebarItem>,
    val selectedRoute: String?,
    val activeItem: SidebarItem,
    val compactSidebar: Boolean,
    val blurSupported: Boolean,
    val showExpandedSidebar: Boolean,
    val activeProfile: UserProfile?,
    val profileDisplayName: String?,
    val onBack: Function0<*>,
    val profilesState: StateCell,
    val lastRouteState: StateCell,
) : Function2<Any?, Any?, Any?> {

    private val body: @Composable () -> Unit = { Content() }

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // The gate builds a new object on each pass (the route, the sidebar's selection and modes): the body
        // runs each time (the force bit), or it would keep the first pass's values.
        (body as (Composer, Int) -> Unit)(composerArg as Composer, changedArg as Int or 1)
        return Unit
    }

    @Composable
    @NonSkippableComposable
    private fun Content() {
        // The sidebar and the exit on back belong to the top-level routes; detail, stream, player
        // and the setup routes fill the screen and go back through their own handlers.
        val onTopLevel = visibleRoute == null || visibleRoute in topLevelRoutes
        BackHandler(enabled = onTopLevel) { onBack.invoke() }
        // The window is transparent (MainActivity): the theme's background is drawn here, under the sidebar and the screens.
        Box(Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
            Row(Modifier.fillMaxSize()) {
                if (onTopLevel) {
                    val openProfileMenu = remember { StateSetter(23, profileMenuState) }
                    val openAccountDialog = remember { StateSetter(23, accountDialogState) }
                    // The sidebar: the drawer when the modern sidebar is on, the plain column
                    // otherwise. A sidebar pick is stored as the last route until the controller
                    // reaches it.
                    val sidebar = ProfileEditLambda(
                        expandedSidebar,
                        activity,
                        navController,
                        selectedRoute,
                        topLevelRoutes,
                        sidebarItems,
                        activeItem.route,
                        navigationActions,
                        compactSidebar,
                        blurSupported,
                        showExpandedSidebar,
                        activeProfile,
                        profileDisplayName,
                        openProfileMenu,
                        openAccountDialog,
                        profilesState,
                        lastRouteState,
                    )
                    Box(Modifier.fillMaxHeight()) { sidebar.invoke(androidx.compose.runtime.currentComposer, 0) }
                }
                Box(Modifier.weight(1.0f).fillMaxHeight()) {
                    // The graph is built once per sidebar mode; the tab screens read the mode.
                    val graph = remember(navController, expandedSidebar) { NavGraphContentLambda(navController, expandedSidebar, 0) }
                    @Suppress("UNCHECKED_CAST")
                    NavHost(
                        navController = navController,
                        startDestination = "home",
                        modifier = Modifier.fillMaxSize(),
                        builder = graph as NavGraphBuilder.() -> Unit,
                    )
                }
            }
            // The profile menu shows the profile selection over the content, with the gate's own
            // callbacks, so a pick runs the same PIN check and switch as at startup.
            if (profileMenuState.value == true) {
                val onProfileChosen = remember(activity) {
                    {
                        profileMenuState.value = false
                        ActivityStateCallback(activity, profileChosenState, 17).invoke()
                    }
                }
                val onSelectionShown = remember { StateSetter(23, profileSelectionHandledState) }
                val onSelectionDismissed = remember { StateSetter(24, profileMenuState) }
                val onProfileSelected = remember {
                    ProfileSelectedHandler(profileSelectionHandledState, selectedProfileState, profilePinState, profileSwitchingState, 0)
                }
                val onTransition = remember { ProfileTransitionUpdater(profileSelectionHandledState, profileTransitionState, 3) }
                ProfileScreens.ProfileSelectionScreen(
                    onProfileChosen,
                    onSelectionShown,
                    onSelectionDismissed,
                    onProfileSelected,
                    onTransition,
                    null,
                    null,
                    null,
                    androidx.compose.runtime.currentComposer,
                    0,
                    224,
                )
            }
            // The profile header with no other profile to switch to opens the account (its page:
            // the tree holds no separate account dialog).
            if (accountDialogState.value == true) {
                LaunchedEffect(Unit) {
                    accountDialogState.value = false
                    navController.navigate("account")
                }
            }
            // Ambient mode: the idle slideshow over the content, not during playback; any key ends it.
            AmbientModeOverlay(activity.ambientController, visibleRoute?.startsWith("player") != true, {}, null,
                androidx.compose.runtime.currentComposer, 0)
        }
    }
}
