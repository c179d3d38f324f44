package com.sysalin.tv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.ThemeSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import unnamed.AppComponent
import unnamed.CoroutineTaskLambda2
import unnamed.MainUiPrefs
import unnamed.NextEpisode
import unnamed.MemberAccessCoordinator
import unnamed.ThemeAccessResolver
import unnamed.WatchPartyManager
import unnamed.ScreenServices
import unnamed.SplashContent
import unnamed.StartupScreen
import unnamed.StartupTracker
import unnamed.SysalinThemeProvider
import unnamed.showNextEpisodeCard

/**
 * The activity's UI: the startup gate (splash, sign-in, profile choice, setup, then the main
 * navigation) in the app theme. The gate's state cells are created here and fed from the
 * injected stores; the launch extras go to the gate's launch handling.
 */
@Composable
fun AppRoot(
    activity: MainActivity,
    contentId: String?,
    contentType: String?,
    launchMode: String?,
    videoId: String?,
    streamTitle: String?,
    streamPoster: String?,
    streamBackdrop: String?,
    streamLogo: String?,
    seasonNumber: Int?,
    episodeNumber: Int?,
    episodeName: String?,
) {
    val context = LocalContext.current
    val mainUiPrefsFlow = remember(activity) { mainUiPrefs(activity) }
    // Null fields (hasChosenLayout, experienceMode) mean "not loaded yet" until the stores answer.
    val layoutSettingsState = rememberFlowCell(mainUiPrefsFlow, MainUiPrefs())
    val authState = rememberFlowCell(activity.authManager.authState, activity.authManager.authState.value)
    val profilesState = rememberFlowCell(activity.profileManager.profiles, activity.profileManager.profiles.value)
    val activeProfileId by activity.profileManager.activeProfileId.collectAsState()
    val addonsState = activity.addonRepository.addons.collectAsState(initial = null)
    // The gate may proceed once the stored layout choice is known, whatever it is.
    val setupPreferenceState = rememberFlowCell(remember(mainUiPrefsFlow) { mainUiPrefsFlow.map { it.hasChosenLayout } }, null)
    val layoutSettings = layoutSettingsState.value as MainUiPrefs

    val profileChosenState = remember { mutableStateOf<Any?>(false) }
    val signInCodeState = remember { mutableStateOf<Any?>(null) }
    val signInStatusState = remember { mutableStateOf<Any?>(null) }
    val profileSelectionHandledState = remember { mutableStateOf<Any?>(false) }
    val selectedProfileState = remember { mutableStateOf<Any?>(null) }
    val profilePinState = remember { mutableStateOf<Any?>(null) }
    val profileSwitchingState = remember { mutableStateOf<Any?>(null) }
    val profileTransitionState = remember { mutableStateOf<Any?>(null) }
    val profileMenuState = remember { mutableStateOf<Any?>(false) }
    val accountDialogState = remember { mutableStateOf<Any?>(false) }
    val splashEnabledState = remember { mutableStateOf(true) }
    val startupTracker = remember { StartupTracker() }
    val splashContent = remember(context) {
        SplashContent(
            title = context.applicationInfo.loadLabel(context.packageManager).toString(),
            subtitle = null,
            caption = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull(),
            // A still splash: a pulse that never ends keeps frames coming for as long as the
            // splash is up, which a host that waits for idle (Robolectric) never sees end.
            animated = false,
            accentColor = SPLASH_ACCENT,
        )
    }
    val screenServices = remember(activity) { ScreenServices.of(activity) }
    // The watch party's messages (a member came or left, the party ended or refused a join, ...) as toasts over every screen.
    val partyManager = remember(activity) {
        (activity.application as ChatakaApplication).generatedComponent().let { it as AppComponent }.watchPartyManager.get() as WatchPartyManager
    }
    LaunchedEffect(partyManager, context) { CoroutineTaskLambda2(10, partyManager, context).invoke(this) }

    @Suppress("UNCHECKED_CAST")
    val activeProfile = (profilesState.value as List<UserProfile>).firstOrNull { it.id == activeProfileId }
    val discoverLocation = layoutSettings.discoverLocation
    val startupScreen = remember(activity, context, discoverLocation, activeProfile) {
        StartupScreen(
            activity = activity,
            alwaysShowProfileSelection = false,
            profileChosenState = profileChosenState,
            context = context,
            launchContentId = contentId,
            launchContentType = contentType,
            launchVideoId = videoId,
            launchTitle = streamTitle,
            launchPoster = streamPoster,
            launchBackdrop = streamBackdrop,
            launchLogo = streamLogo,
            launchAddonUrl = null,
            launchSeason = seasonNumber,
            launchEpisode = episodeNumber,
            launchStreamUrl = null,
            discoverLocation = discoverLocation,
            startupTracker = startupTracker,
            splashContent = splashContent,
            setupPreferenceState = setupPreferenceState,
            authState = authState,
            signInCodeState = signInCodeState,
            signInStatusState = signInStatusState,
            profilesState = profilesState,
            profileSelectionHandledState = profileSelectionHandledState,
            selectedProfileState = selectedProfileState,
            profilePinState = profilePinState,
            profileSwitchingState = profileSwitchingState,
            profileTransitionState = profileTransitionState,
            layoutSettingsState = layoutSettingsState,
            addonsState = addonsState,
            screenServices = screenServices,
            profileMenuState = profileMenuState,
            accountDialogState = accountDialogState,
            activeProfile = activeProfile,
            profileDisplayName = activeProfile?.name,
            splashEnabledState = splashEnabledState,
        )
    }
    // The gate is a composable lambda body; the remembered lambda gives it its restart group.
    val gate = rememberComposableLambda(STARTUP_GATE_KEY, true, startupScreen)
    SysalinThemeProvider.provideSysalinTheme(
        theme = layoutSettings.theme,
        font = layoutSettings.font,
        posterPlusEnabled = layoutSettings.landscapePosterMode,
        fullPosterLogoEnabled = layoutSettings.alwaysBackdropWithLogo,
        settingsUiStyle = layoutSettings.settingsUiStyle,
        customColors = layoutSettings.customThemeColors,
    ) {
        // Called as the lambda it is: a cast to a function type would test its arity, and a
        // composable lambda answers that as a two-argument function.
        Box(Modifier.fillMaxSize()) {
            gate.invoke(this, currentComposer, 0)
            // Back from an external player at an episode's end: the next episode's card over
            // every screen while the countdown runs.
            val tracker = activity.externalPlaybackTracker
            val autoNext by tracker.autoNextOverlay.collectAsState()
            autoNext?.let { next ->
                showNextEpisodeCard(
                    NextEpisode(next.videoId, next.episodeTitle ?: next.title.orEmpty(), next.season ?: 0, next.episode ?: 0),
                    tracker::playAutoNextNow,
                    tracker::dismissAutoNextOverlay,
                    Modifier,
                )
            }
        }
    }
}

/**
 * The main UI preferences: the active profile's layout settings with the app's look, whose theme and
 * custom colours the member's access resolves (a premium choice falls back once its entitlement lapses).
 */
private fun mainUiPrefs(activity: MainActivity): Flow<MainUiPrefs> {
    val theme = activity.themeDataStore
    val access = (activity.application as ChatakaApplication).generatedComponent().let { it as AppComponent }
        .memberAccessCoordinator.get() as MemberAccessCoordinator
    @Suppress("UNCHECKED_CAST")
    val resolved = combine(
        combine(theme.selectedTheme, theme.customThemeColors) { selected, colors -> ThemeSelection(selected, colors) },
        access.accessState,
    ) { selection, member -> ThemeAccessResolver().invoke(selection, member, null) as Pair<ThemeSelection, MemberAccess> }
    return combine(
        activity.layoutPreferenceDataStore.layoutSettings,
        resolved,
        theme.selectedFont,
        theme.selectedUiStyle,
    ) { layout, (selection, member), font, style ->
        layout.copy(
            theme = selection.theme,
            customThemeColors = selection.customColors,
            memberAccess = member,
            font = font,
            settingsUiStyle = style,
        )
    }
}

/** A state cell holding the latest value of [flow], starting from [initial]. */
@Composable
private fun <T> rememberFlowCell(flow: Flow<T>, initial: T): MutableState<Any?> {
    val cell = remember(flow) { mutableStateOf<Any?>(initial) }
    LaunchedEffect(flow) { flow.collect { cell.value = it } }
    return cell
}

private const val SPLASH_ACCENT = 0xFFFFFFFFL
private const val STARTUP_GATE_KEY = 0x5374_6172
