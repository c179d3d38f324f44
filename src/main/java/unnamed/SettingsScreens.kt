/*
 * Builds a TV settings screen with a rail of tabs beside the body of the active tab, and moves
 * focus between the two with focus requesters. SettingsScreen waits for the experience mode to
 * load, filters a fixed tab list by the account and advanced flags, and keeps the selection and
 * focus state. SettingsTabContent sends the active tab to one section composable. It hands that
 * section a body focus requester only while the body holds focus. Body focus is requested by
 * bumping a counter token that a LaunchedEffect watches. Rail focus goes through one cancellable
 * coroutine that scrolls the rail before requesting focus. IntegrationSection adds a hub with
 * sub-pages, each with its own Back and focus handling.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.SettingsUiStyle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Shows a header and a sign-in card. Clicking the card calls signInController.open with onBack as
 * the success callback, so a finished sign-in runs whatever the caller passed as onBack.
 * SettingsTabContent passes onFocusAddons there.
 */
@Composable
fun ProfileSettingsPane(
    onBack: () -> Unit,
    focusRequester: FocusRequester?,
) {
    // The controller comes from hiltViewModel, so it is scoped to the current ViewModelStoreOwner
    // rather than to this composable. Collecting uiState as state redraws the card on each login
    // state change.
    val signInController: SignInController = hiltViewModel()
    val loginState by signInController.uiState.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)
    ) {
        SettingsHeader(
            title = stringResource(R.string.profile_title),
            subtitle = stringResource(R.string.sign_in_page_desc)
        )
        // weight(1f) gives the card container the column height left over after the header and the
        // section gap.
        SettingsCardContainer(modifier = Modifier.fillMaxWidth().weight(1f)) {
            SignInCtaCard(
                onClick = {
                    signInController.open(onSuccess = onBack)
                },
                state = loginState,
                focusRequester = focusRequester
            )
        }
    }
}

/**
 * All four arguments go straight to ContentDiscoveryOptions. The isTab that SettingsTabContent
 * passes here is !isEssentialMode, not the body-focus flag that the other sections get.
 */
@Composable
fun ContentDiscoverySection(
    onBack: () -> Unit,
    onFocus: () -> Unit,
    isTab: Boolean,
    focusRequester: FocusRequester?,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)
    ) {
        SettingsHeader(
            title = stringResource(R.string.settings_content_discovery_title),
            subtitle = stringResource(R.string.settings_content_discovery_desc)
        )
        SettingsCardContainer(modifier = Modifier.fillMaxWidth()) {
            ContentDiscoveryOptions(
                focusRequester = focusRequester,
                onBack = onBack,
                isTab = isTab,
                onFocus = onFocus,
            )
        }
    }
}

/**
 * Shows one experience-mode card that opens a confirmation dialog. The dialog flag is local
 * remember state, so it resets whenever this section leaves composition, for example when the user
 * moves to another tab.
 */
@Composable
fun AdvancedSettingsSection(
    experienceViewModel: ExperienceViewModel,
    focusRequester: FocusRequester?,
) {
    var showExperienceModeDialog by remember { mutableStateOf(false) }
    // Until modeState emits Loaded, and for any other state, the dialog is told the current mode
    // is ADVANCED.
    val currentExperienceMode = (experienceViewModel.modeState.collectAsState().value as? ExperienceModeState.Loaded)?.mode ?: ExperienceMode.ADVANCED
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)
    ) {
        SettingsHeader(
            title = stringResource(R.string.settings_advanced_title),
            subtitle = stringResource(R.string.settings_advanced_desc)
        )
        SettingsCardContainer(modifier = Modifier.fillMaxWidth()) {
            ExperienceModeCard(
                focusRequester = focusRequester,
                onClick = { showExperienceModeDialog = true },
            )
        }
    }

    // The dialog stays composed until the confirm or dismiss callback clears the flag.
    if (showExperienceModeDialog) {
        // Dismissing calls experienceViewModel.dismiss() before hiding the dialog. Confirming only
        // hides it, so this section does not perform the mode switch itself.
        ExperienceModeDialog(
            currentMode = currentExperienceMode,
            onDismiss = {
                experienceViewModel.dismiss()
                showExperienceModeDialog = false
            },
            onConfirmSwitch = { showExperienceModeDialog = false }
        )
    }
}

/**
 * The current sub-page (kind) is owned by the caller and changed only through onKindChange. In
 * SettingsScreen it lives in selectedIntegration.
 */
@Composable
fun IntegrationSection(
    kind: IntegrationKind,
    onKindChange: (IntegrationKind) -> Unit,
    firstFocusRequester: FocusRequester?,
    hubFocusRequester: FocusRequester,
    mdblistFocusRequester: FocusRequester,
    tmdbFocusRequester: FocusRequester,
    subtitlesFocusRequester: FocusRequester,
    addonsFocusRequester: FocusRequester,
    isTab: Boolean,
) {
    // While a sub-page is open, Back returns to the hub instead of leaving the tab. This handler
    // is composed after the one in SettingsScreen, so it is registered later and runs first. On
    // the hub it is disabled and Back falls through to the outer handler.
    BackHandler(enabled = kind != IntegrationKind.Hub, onBack = { onKindChange(IntegrationKind.Hub) })

    // The tab's own requester wins over the fallback hub requester
    val hubRequester = firstFocusRequester ?: hubFocusRequester

    // Reruns when kind or isTab changes, and pulls focus only when isTab is true. Example: the
    // body has focus and the user picks Tmdb on the hub. kind becomes Tmdb, the Tmdb page is
    // composed, and this effect then requests tmdbFocusRequester.
    LaunchedEffect(kind, isTab) {
        if (isTab) {
            when (kind) {
                // runCatching keeps a failed focus request from crashing the effect, for example
                // when the requester is not yet attached to a composed node.
                IntegrationKind.Mdblist -> runCatching { mdblistFocusRequester.requestFocus() }
                IntegrationKind.Tmdb -> runCatching { tmdbFocusRequester.requestFocus() }
                IntegrationKind.Subtitles -> runCatching { subtitlesFocusRequester.requestFocus() }
                IntegrationKind.Addons -> runCatching { addonsFocusRequester.requestFocus() }
                IntegrationKind.Hub -> runCatching { hubRequester.requestFocus() }
            }
        }
    }

    // Only one page is composed at a time, so only that page's requester can be attached to a
    // node.
    when (kind) {
        IntegrationKind.Hub -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                SettingsHeader(
                    title = stringResource(R.string.settings_integration_title),
                    subtitle = stringResource(R.string.settings_integration_desc)
                )
                SettingsCardContainer(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    IntegrationHubList(
                        onKindSelected = onKindChange,
                        focusRequester = hubRequester
                    )
                }
            }
        }

        IntegrationKind.Mdblist -> {
            MDBListSettingsContent(null, mdblistFocusRequester)
        }

        IntegrationKind.Tmdb -> {
            TmdbSettingsContent(focusRequester = tmdbFocusRequester)
        }

        IntegrationKind.Subtitles -> {
            SubtitleSettingsContent(null, subtitlesFocusRequester)
        }

        IntegrationKind.Addons -> {
            AddonManagerCard(null, addonsFocusRequester)
        }
    }
}

/**
 * Maps the active tab to its section. Almost every branch passes that tab's entry from
 * focusRequesters only when isTab is true. SettingsScreen sets isTab from body focus, so while the
 * rail has focus the sections compose with a null requester.
 */
@Composable
fun SettingsTabContent(
    selectedTab: SettingsTab,
    isEssentialMode: Boolean,
    isTab: Boolean,
    focusRequesters: Map<SettingsTab, FocusRequester>,
    experienceViewModel: ExperienceViewModel,
    selectedIntegration: IntegrationKind,
    onIntegrationChange: (IntegrationKind) -> Unit,
    integrationHubFocusRequester: FocusRequester,
    mdblistFirstItemFocusRequester: FocusRequester,
    tmdbFirstItemFocusRequester: FocusRequester,
    subtitleFirstItemFocusRequester: FocusRequester,
    addonsFirstItemFocusRequester: FocusRequester,
    onFocusManageLists: () -> Unit,
    onFocusDefaultHomeScreen: () -> Unit,
    onFocusLayoutModes: () -> Unit,
    onFocusAddons: () -> Unit,
    onFocusPlayer: () -> Unit,
    onFocusVisibility: () -> Unit,
) {
    when (selectedTab) {
        // EXPERIENCE and the essential-mode ADVANCED branch both render AdvancedSettingsSection,
        // each with its own tab's requester.
        SettingsTab.EXPERIENCE -> {
            AdvancedSettingsSection(
                experienceViewModel = experienceViewModel,
                focusRequester = if (isTab) focusRequesters[SettingsTab.EXPERIENCE] else null
            )
        }
        SettingsTab.ACCOUNT -> {
            ProfileSettingsPane(
                onBack = onFocusAddons,
                focusRequester = if (isTab) focusRequesters[SettingsTab.ACCOUNT] else null
            )
        }
        SettingsTab.PROFILES -> {
            ProfileManagementSection(
                onFocusManageLists,
                if (isTab) focusRequesters[SettingsTab.PROFILES] else null
            )
        }
        SettingsTab.APPEARANCE -> {
            AppearanceSettingsContent(
                focusRequester = if (isTab) focusRequesters[SettingsTab.APPEARANCE] else null
            )
        }
        SettingsTab.LAYOUT -> {
            LayoutSettingsContent(
                focusRequester = if (isTab) focusRequesters[SettingsTab.LAYOUT] else null,
                isEssentialMode = isEssentialMode
            )
        }
        // Unlike the other branches, isTab here follows the experience mode, not body focus. The
        // focus requester still follows body focus.
        SettingsTab.CONTENT_DISCOVERY -> {
            ContentDiscoverySection(
                onBack = onFocusDefaultHomeScreen,
                onFocus = onFocusLayoutModes,
                isTab = !isEssentialMode,
                focusRequester = if (isTab) focusRequesters[SettingsTab.CONTENT_DISCOVERY] else null
            )
        }
        SettingsTab.INTEGRATION -> {
            // The integration requesters are created once in SettingsScreen and passed in
            // unconditionally. Only the hub's own requester depends on isTab, through
            // firstFocusRequester.
            IntegrationSection(
                kind = selectedIntegration,
                onKindChange = onIntegrationChange,
                firstFocusRequester = if (isTab) focusRequesters[SettingsTab.INTEGRATION] else null,
                hubFocusRequester = integrationHubFocusRequester,
                mdblistFocusRequester = mdblistFirstItemFocusRequester,
                tmdbFocusRequester = tmdbFirstItemFocusRequester,
                subtitlesFocusRequester = subtitleFirstItemFocusRequester,
                addonsFocusRequester = addonsFirstItemFocusRequester,
                isTab = isTab
            )
        }
        SettingsTab.PLAYBACK -> {
            // Essential mode swaps in a reduced playback section that gets a second null argument.
            if (isEssentialMode) {
                PlaybackEssentialSettings(
                    if (isTab) focusRequesters[SettingsTab.PLAYBACK] else null,
                    null
                )
            } else {
                PlaybackSettingsContent(
                    focusRequester = if (isTab) focusRequesters[SettingsTab.PLAYBACK] else null
                )
            }
        }
        SettingsTab.ADVANCED -> {
            // In essential mode the advanced tab shows the experience-mode section instead of the
            // full advanced content.
            if (isEssentialMode) {
                AdvancedSettingsSection(
                    experienceViewModel = experienceViewModel,
                    focusRequester = if (isTab) focusRequesters[SettingsTab.ADVANCED] else null
                )
            } else {
                AdvancedSettingsContent(
                    if (isTab) focusRequesters[SettingsTab.ADVANCED] else null,
                    null,
                    experienceViewModel
                )
            }
        }
        // Opened outside the settings screen
        SettingsTab.TRACKING -> Unit
        SettingsTab.ABOUT -> {
            AboutSettingsSection(
                onFocusPlayer,
                onFocusVisibility,
                if (isTab) focusRequesters[SettingsTab.ABOUT] else null
            )
        }
        // Debug content always gets a null requester, whatever isTab is.
        SettingsTab.DEBUG -> {
            DebugSettingsContent(null)
        }
    }
}

/**
 * Lays out the rail and body and owns all the focus state. If no mode has arrived yet it draws
 * only the background and returns early. After that it filters the tabs, picks the active tab, and
 * wires rail selection and Back to focus moves.
 */
@Composable
fun SettingsScreen(
    isTab: Boolean,
    onNavigateToPlugins: () -> Unit,
    onFocusManageLists: () -> Unit,
    onFocusDefaultHomeScreen: () -> Unit,
    onFocusLayoutModes: () -> Unit,
    onFocusAddons: () -> Unit,
    onFocusPlayer: () -> Unit,
    onFocusVisibility: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
    experienceViewModel: ExperienceViewModel = hiltViewModel()
) {
    val showAccountTabs by viewModel.showAccountTabs.collectAsState()
    val hideAdvancedTabs by viewModel.hideAdvancedTabs.collectAsState()
    // Wraps each emitted mode in Ready, starting from Loading. The remember is keyed on
    // experienceViewModel so the mapped flow is not rebuilt, and collection restarted, on every
    // recomposition.
    val experienceState by remember(experienceViewModel) {
        experienceViewModel.mode.map<ExperienceMode, ExperienceModeState> { mode -> ExperienceModeState.Ready(mode) }
    }.collectAsState(initial = ExperienceModeState.Loading)
    val experienceMode = (experienceState as? ExperienceModeState.Ready)?.mode
    // The early return skips every remembered value below. That state is first created on the
    // composition after a Ready state arrives.
    if (experienceState !is ExperienceModeState.Ready) {
        Box(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background))
        return
    }
    val isEssentialMode = experienceMode == ExperienceMode.ESSENTIAL

    // Rebuilt on every recomposition because stringResource must be read during composition. The
    // order of this list is the rail order.
    val allTabs = listOf(
        SettingsTabEntry(
            tab = SettingsTab.EXPERIENCE,
            title = stringResource(R.string.settings_experience_title),
            icon = ExperienceTabIcon,
            description = stringResource(R.string.settings_experience_desc),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.ACCOUNT,
            title = stringResource(R.string.profile_title),
            icon = Icons.Filled.Person,
            description = stringResource(R.string.accounts_desc),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.PROFILES,
            title = stringResource(R.string.settings_profiles_title),
            icon = Icons.Filled.People,
            description = stringResource(R.string.settings_profiles_desc),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.APPEARANCE,
            title = stringResource(R.string.appearance_title),
            icon = AppearanceTabIcon,
            description = stringResource(R.string.appearance_desc),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.LAYOUT,
            title = stringResource(R.string.settings_layout_group),
            icon = LayoutTabIcon,
            description = stringResource(R.string.settings_layout_detail_items),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.CONTENT_DISCOVERY,
            title = stringResource(R.string.settings_content_discovery_title),
            icon = ContentDiscoveryTabIcon,
            description = stringResource(R.string.settings_content_discovery_desc),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.INTEGRATION,
            title = stringResource(R.string.settings_integration),
            icon = Icons.Filled.Link,
            description = "",
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.PLAYBACK,
            title = stringResource(R.string.settings_playback_group),
            icon = Icons.Rounded.PlayArrow,
            description = stringResource(R.string.settings_playback_detail_items),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.TRACKING,
            title = stringResource(R.string.settings_tracking_group),
            icon = TrackingTabIcon,
            description = stringResource(R.string.settings_tracking_detail_items),
            navStyle = NavStyle.External
        ),
        SettingsTabEntry(
            tab = SettingsTab.ABOUT,
            title = stringResource(R.string.about_title),
            icon = AboutTabIcon,
            description = stringResource(R.string.settings_about_desc),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.ADVANCED,
            title = stringResource(R.string.settings_advanced_title),
            icon = AdvancedTabIcon,
            description = stringResource(R.string.settings_advanced_detail_items),
            navStyle = NavStyle.Inline
        ),
        SettingsTabEntry(
            tab = SettingsTab.DEBUG,
            title = stringResource(R.string.settings_debug_group),
            icon = DebugTabIcon,
            description = stringResource(R.string.settings_debug_items),
            navStyle = NavStyle.Inline
        )
    )

    // EXPERIENCE and DEBUG are always dropped. ACCOUNT and PROFILES follow showAccountTabs.
    // CONTENT_DISCOVERY, INTEGRATION and ADVANCED are hidden by hideAdvancedTabs. The other five
    // always stay, so tabs is never empty, which tabs.first() below relies on. Example: account
    // tabs off and advanced hidden leaves APPEARANCE, LAYOUT, PLAYBACK, TRACKING and ABOUT.
    val tabs = remember(showAccountTabs, isEssentialMode, hideAdvancedTabs, allTabs) {
        allTabs.filter { entry ->
            when (entry.tab) {
                SettingsTab.EXPERIENCE -> false

                SettingsTab.ACCOUNT,
                SettingsTab.PROFILES -> showAccountTabs

                SettingsTab.CONTENT_DISCOVERY,
                SettingsTab.INTEGRATION,
                SettingsTab.ADVANCED -> !hideAdvancedTabs

                SettingsTab.DEBUG -> false

                SettingsTab.APPEARANCE,
                SettingsTab.LAYOUT,
                SettingsTab.PLAYBACK,
                SettingsTab.TRACKING,
                SettingsTab.ABOUT -> true
            }
        }
    }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isHorizonStyle = LocalSettingsUiStyle.current == SettingsUiStyle.HORIZON

    // Saved across recreation. It starts at the first visible tab: ACCOUNT when account tabs are
    // shown, otherwise APPEARANCE.
    var selectedTab by rememberSaveable { mutableStateOf(tabs.first().tab) }

    // One requester per visible rail entry. They are recreated whenever the filtered tab list
    // changes.
    val railRequesters = remember(tabs) {
        tabs.associate { it.tab to FocusRequester() }
    }
    // Covers every tab except TRACKING and DEBUG, whatever the filter. It is remembered without
    // keys, so the same requesters live for the whole composition.
    val tabBodyRequesters = remember {
        mapOf(
            SettingsTab.APPEARANCE to FocusRequester(),
            SettingsTab.EXPERIENCE to FocusRequester(),
            SettingsTab.PROFILES to FocusRequester(),
            SettingsTab.LAYOUT to FocusRequester(),
            SettingsTab.CONTENT_DISCOVERY to FocusRequester(),
            SettingsTab.INTEGRATION to FocusRequester(),
            SettingsTab.PLAYBACK to FocusRequester(),
            SettingsTab.ADVANCED to FocusRequester(),
            SettingsTab.ABOUT to FocusRequester(),
            SettingsTab.ACCOUNT to FocusRequester()
        )
    }
    // Attached to the whole rail. It takes the first focus and is the fallback when a tab has no
    // rail requester.
    val railFocusRequester = remember { FocusRequester() }
    val integrationHubFocusRequester = remember { FocusRequester() }
    val mdblistFirstItemFocusRequester = remember { FocusRequester() }
    val tmdbFirstItemFocusRequester = remember { FocusRequester() }
    val subtitleFirstItemFocusRequester = remember { FocusRequester() }
    val addonFirstItemFocusRequester = remember { FocusRequester() }

    // Plain remember, unlike selectedTab, so the integration sub-page goes back to Hub when state
    // is recreated.
    var selectedIntegration by remember { mutableStateOf(IntegrationKind.Hub) }
    // The tab whose body should take focus. It is consumed and cleared by the effect keyed on
    // bodyFocusRequestToken.
    var pendingBodyFocusTab by remember { mutableStateOf<SettingsTab?>(null) }
    // Incremented to restart the body-focus effect. It is needed because selecting the same tab
    // twice leaves pendingBodyFocusTab unchanged, and an unchanged key would not rerun the effect.
    var bodyFocusRequestToken by remember { mutableLongStateOf(0L) }
    // Saved so that only the first composition puts focus on the rail. After recreation the
    // startup effect focuses the body instead.
    var initialFocusHandled by rememberSaveable { mutableStateOf(false) }
    var isBodyFocused by remember { mutableStateOf(false) }
    // Stored as the enum name and turned back into a tab by matching SettingsTab.entries.
    var lastFocusedTabName by rememberSaveable { mutableStateOf<String?>(null) }

    // Prefer the last focused tab if it is still visible
    val activeTab = lastFocusedTabName
        ?.let { name -> SettingsTab.entries.firstOrNull { it.name == name } }
        ?.takeIf { requestedTab -> tabs.any { it.tab == requestedTab } }
        ?: selectedTab

    // Shared with SettingsRail so focusRailTab can scroll the rail before requesting focus.
    val railListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Passed to the rail while a focus request is in flight. It is set and cleared together with
    // pendingRailTab.
    var isRailFocusPending by remember { mutableStateOf(false) }
    var pendingRailTab by remember { mutableStateOf<SettingsTab?>(null) }
    var completedRailFocusRequest by remember { mutableLongStateOf(-1L) }
    var railFocusJob by remember { mutableStateOf<Job?>(null) }
    // Gives each rail focus request an id, so only the newest request may clear the pending flags.
    var railFocusRequestCount by remember { mutableLongStateOf(0L) }

    // Cancels any running request, records the tab, and takes the next id. It then launches a job
    // that scrolls and requests focus. Example: two fast calls get ids 1 and 2, and job 1 is
    // cancelled. Even if job 1 reached its end first, the count would be 2, not 1, so it would
    // leave the flags for job 2 to clear.
    val focusRailTab: (SettingsTab) -> Unit = remember(railRequesters, scope, tabs, railListState) {
        { tab ->
            railFocusJob?.cancel()
            pendingRailTab = tab
            val requestId = railFocusRequestCount + 1
            railFocusRequestCount = requestId
            isRailFocusPending = true
            railFocusJob = scope.launch {
                val index = tabs.indexOfFirst { it.tab == tab }
                if (index >= 0) {
                    // A lazy list composes only the items near the viewport, so the entry must be
                    // scrolled in before its requester is attached.
                    railListState.scrollToItem(index)
                }
                // Tabs that are missing from railRequesters fall back to the whole rail.
                val requester = railRequesters[tab] ?: railFocusRequester
                runCatching { requester.requestFocus() }
                completedRailFocusRequest = requestId
                // Only the newest request clears the flags, so an older job that finishes late
                // does not hide a newer pending request.
                if (railFocusRequestCount == requestId) {
                    pendingRailTab = null
                    isRailFocusPending = false
                }
            }
        }
    }

    // Back from the body clears the flag and sends focus to the active tab's rail entry. While the
    // rail has focus this handler is disabled, and Back goes to the outer handlers.
    BackHandler(enabled = isBodyFocused) {
        isBodyFocused = false
        focusRailTab(activeTab)
    }

    val focusManager = LocalFocusManager.current

    // If a flag change hides the selected tab, selection falls back to the first visible tab.
    LaunchedEffect(tabs) {
        if (tabs.none { it.tab == selectedTab }) {
            selectedTab = tabs.first().tab
        }
    }

    // Runs once each time the screen enters composition. The first time it focuses the rail. After
    // recreation the saved flag is already true, so it queues body focus for the saved tab through
    // the token instead.
    LaunchedEffect(Unit) {
        if (!initialFocusHandled) {
            initialFocusHandled = true
            runCatching { railFocusRequester.requestFocus() }
        } else {
            pendingBodyFocusTab = selectedTab
            bodyFocusRequestToken += 1
        }
    }

    // Token 0 with no pending tab exits early. If the tab has no body requester or the request
    // fails, focus moves from the rail toward the body: down in Horizon style, otherwise right.
    // The pending tab is cleared either way.
    LaunchedEffect(bodyFocusRequestToken) {
        val tab = pendingBodyFocusTab ?: return@LaunchedEffect
        val requester = tabBodyRequesters[tab]
        val focused = requester != null && runCatching { requester.requestFocus() }.isSuccess
        if (!focused) {
            focusManager.moveFocus(if (isHorizonStyle) FocusDirection.Down else FocusDirection.Right)
        }
        pendingBodyFocusTab = null
    }

    // The top padding is 68dp when the screen is shown outside a tab, and screenVerticalPadding
    // otherwise.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
            .padding(
                start = AppSpacing.screenHorizontalPadding,
                top = if (isTab) AppSpacing.screenVerticalPadding else 68.dp,
                end = AppSpacing.screenHorizontalPadding,
                bottom = AppSpacing.screenVerticalPadding
            )
    ) {
        SettingsScreenSurface(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.fillMaxSize()) {
                // The rail highlights activeTab, not selectedTab, and shares its requesters and
                // list state with focusRailTab.
                SettingsRail(
                    tabs = tabs,
                    selectedTab = activeTab,
                    listState = railListState,
                    tabFocusRequesters = railRequesters,
                    isHorizonStyle = isHorizonStyle,
                    isRtl = isRtl,
                    isFocusPending = isRailFocusPending,
                    onTabFocused = { tab ->
                        if (tab != selectedTab) {
                            // Moving along the rail switches the body immediately. Saving the name
                            // makes activeTab follow that tab after recreation too.
                            selectedTab = tab
                            lastFocusedTabName = tab.name
                        }
                    },
                    onTabSelected = { entry ->
                        if (entry.navStyle == NavStyle.External) {
                            // External entries (TRACKING here) navigate away instead of moving
                            // focus into the body.
                            onNavigateToPlugins()
                        } else {
                            // Setting isBodyFocused first makes the body compose with its
                            // requesters attached. The token bump then runs the effect after that
                            // composition, so the requester it asks for is already attached.
                            isBodyFocused = true
                            pendingBodyFocusTab = entry.tab
                            bodyFocusRequestToken += 1
                        }
                    },
                    modifier = Modifier
                        .fillMaxHeight()
                        .focusRequester(railFocusRequester)
                )
                // Keeps isBodyFocused equal to whether any child of the body holds focus. That
                // value drives the Back handler and the isTab given to the tab content.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .onFocusChanged { state -> isBodyFocused = state.hasFocus }
                ) {
                    // isTab is the body-focus flag. When the startup effect queues body focus
                    // while the body does not yet have focus, the requesters are still null, and
                    // the effect falls back to moveFocus.
                    SettingsTabContent(
                        selectedTab = activeTab,
                        isEssentialMode = isEssentialMode,
                        isTab = isBodyFocused,
                        focusRequesters = tabBodyRequesters,
                        experienceViewModel = experienceViewModel,
                        selectedIntegration = selectedIntegration,
                        onIntegrationChange = { kind -> selectedIntegration = kind },
                        integrationHubFocusRequester = integrationHubFocusRequester,
                        mdblistFirstItemFocusRequester = mdblistFirstItemFocusRequester,
                        tmdbFirstItemFocusRequester = tmdbFirstItemFocusRequester,
                        subtitleFirstItemFocusRequester = subtitleFirstItemFocusRequester,
                        addonsFirstItemFocusRequester = addonFirstItemFocusRequester,
                        onFocusManageLists = onFocusManageLists,
                        onFocusDefaultHomeScreen = onFocusDefaultHomeScreen,
                        onFocusLayoutModes = onFocusLayoutModes,
                        onFocusAddons = onFocusAddons,
                        onFocusPlayer = onFocusPlayer,
                        onFocusVisibility = onFocusVisibility
                    )
                }
            }
        }
    }
}

/**
 * Returns true when any of the four m43.a checks, against m43.d, m43.e, m43.f and m43.g in that
 * order, succeeds. It stops at the first match.
 */
fun isConfirmKey(key: Long): Boolean =
    m43.a(key, m43.d) || m43.a(key, m43.e) || m43.a(key, m43.f) || m43.a(key, m43.g)
