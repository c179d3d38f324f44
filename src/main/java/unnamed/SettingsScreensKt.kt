/*
 * Builds a TV settings screen with a category rail on one side and the selected category's pane on
 * the other. SettingsRoute gathers view-model state, waits until the experience mode has loaded,
 * filters and labels the categories, and holds all focus and navigation state.
 * SettingsCategoryContent picks the pane for the chosen category, and IntegrationSettingsContent
 * switches between a hub and four sub-screens. SettingsRoute creates every FocusRequester and
 * passes them down. Choosing a rail item marks the pane for focus and bumps a counter so an effect
 * moves focus into the pane, and Back from the pane returns focus to the rail.
 */
package unnamed

import com.sysalin.tv.R
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.SettingsUiStyle

import kotlinx.coroutines.launch

/**
 * Gets ProfileSettingsViewModel from Hilt and gives both the view model and its collected uiState
 * to ProfileSectionContent. The header sits above a card that fills the rest of the height.
 */
@Composable
fun ProfileSection(
    onOpen: () -> Unit,
    focusRequester: FocusRequester?
) {
    // hiltViewModel is scoped to the nearest ViewModelStoreOwner, so recompositions reuse the same
    // instance instead of creating a new one.
    val vm = hiltViewModel<ProfileSettingsViewModel>()
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value.
    val state by vm.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)
    ) {
        SettingsHeader(
            title = stringResource(R.string.settings_multi_profile),
            subtitle = stringResource(R.string.settings_multi_profile_desc)
        )
        // weight(1f) gives the card whatever height the Column has left after the header and the
        // spacing.
        SettingsCardContainer(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            ProfileSectionContent(
                viewModel = vm,
                uiState = state,
                onOpen = onOpen,
                focusRequester = focusRequester
            )
        }
    }
}

/**
 * Shows one configure button that opens a confirmation box. The mode offered is fixed to ADVANCED,
 * whatever the current mode is, and confirming hands the choice to viewModel.selectMode.
 */
@Composable
fun ExperienceModeSection(
    viewModel: ExperienceModeViewModel,
    focusRequester: FocusRequester?
) {
    // Plain remember, so the open flag is lost if this composition is recreated, for example on a
    // configuration change.
    var showModal by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)
    ) {
        SettingsHeader(
            title = stringResource(R.string.settings_advanced_options),
            subtitle = stringResource(R.string.settings_advanced_options_desc)
        )
        SettingsCardContainer(
            modifier = Modifier.fillMaxWidth()
        ) {
            SettingsGlassButton(
                text = stringResource(R.string.settings_configure),
                icon = Icons.Filled.Edit,
                onClick = { showModal = true },
                focusRequester = focusRequester
            )
        }
    }

    if (showModal) {
        val recommendedMode = ExperienceMode.ADVANCED
        // onConfirm is bound to selectMode on the view model that was passed in, and onClose only
        // clears the local flag.
        ExperienceModeConfirmationBox(
            mode = recommendedMode,
            onConfirm = viewModel::selectMode,
            onClose = { showModal = false }
        )
    }
}

/**
 * Shows either the integration hub or one of four sub-screens, chosen by integrationScreen's
 * ordinal, and moves focus to the matching requester whenever the screen changes or the pane gains
 * focus. lastIntegrationScreen decides which requester the hub hands to its rows, so focus can
 * land back on the entry for the sub-screen visited last.
 */
@Composable
fun IntegrationSettingsContent(
    integrationScreen: IntegrationScreen,
    onIntegrationScreenChange: (IntegrationScreen) -> Unit,
    lastIntegrationScreen: IntegrationScreen,
    contentFocusRequester: FocusRequester?,
    hubFocusRequester: FocusRequester,
    primaryFocusRequester: FocusRequester,
    secondaryFocusRequester: FocusRequester,
    tertiaryFocusRequester: FocusRequester,
    quaternaryFocusRequester: FocusRequester,
    requestFocus: Boolean
) {
    // Back leaves a sub-screen and returns to the hub.
    BackHandler(enabled = integrationScreen != IntegrationScreen.Hub) {
        // Only integrationScreen is reset here. The caller leaves lastIntegrationScreen on the
        // sub-screen that was open, and that value picks focusTarget below.
        onIntegrationScreenChange(IntegrationScreen.Hub)
    }

    // Example: open the ordinal-2 screen, then press Back. lastIntegrationScreen keeps ordinal 2,
    // so the hub rows get secondaryFocusRequester. If no sub-screen has been opened yet, ordinal 0
    // applies: the content requester while the pane is focused, otherwise hubFocusRequester,
    // because the caller passes null for the content requester then. Any ordinal above 4 throws.
    val focusTarget = when (lastIntegrationScreen.ordinal) {
        0 -> contentFocusRequester ?: hubFocusRequester
        1 -> primaryFocusRequester
        2 -> secondaryFocusRequester
        3 -> tertiaryFocusRequester
        4 -> quaternaryFocusRequester
        else -> throw NoWhenBranchMatchedException()
    }

    // Keyed on both values, so the effect reruns on every screen switch and whenever requestFocus
    // turns true. Each rerun cancels the coroutine before it.
    LaunchedEffect(integrationScreen, requestFocus) {
        if (!requestFocus) return@LaunchedEffect
        // Ordinal 0 (the hub) focuses its debrid entry, which holds focusTarget. Any ordinal above 3 falls
        // through to the quaternary requester.
        val target = when (integrationScreen.ordinal) {
            0 -> focusTarget
            1 -> primaryFocusRequester
            2 -> secondaryFocusRequester
            3 -> tertiaryFocusRequester
            else -> quaternaryFocusRequester
        }
        // requestFocus throws if the requester is not attached to a focusable node yet, so a
        // failure is ignored rather than crashing the composition.
        runCatching { target.requestFocus() }
    }

    // Uses the same ordinal mapping as the focus code above. Ordinals 0 to 4 render, and any other
    // ordinal throws.
    when (integrationScreen.ordinal) {
        0 -> Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            SettingsHeader(
                title = stringResource(2131823320),
                subtitle = stringResource(2131823321)
            )
            SettingsCardContainer(
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)
                ) {
                    // The hub rows get the screen-change callback, which switches to the chosen
                    // sub-screen, and focusTarget for the row that should take focus.
                    integrationHubItems(this, { onIntegrationScreenChange(it as IntegrationScreen) }, focusTarget)
                }
            }
        }
        // Each sub-screen always gets its own requester, even when the pane is not focused. The
        // hub is different: it falls back to hubFocusRequester when no content requester is
        // passed.
        1 -> PrimaryIntegrationSettings(focusRequester = primaryFocusRequester)
        2 -> SecondaryIntegrationSettings(focusRequester = secondaryFocusRequester)
        3 -> TertiaryIntegrationSettings(focusRequester = tertiaryFocusRequester)
        4 -> QuaternaryIntegrationSettings(focusRequester = quaternaryFocusRequester)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Picks one pane per category. Most panes get their content requester only while
 * requestContentFocus is true and null otherwise. CONTENT_DISCOVERY always gets its requester, and
 * INTEGRATION gets the hub and sub-screen requesters as well. isEssentialMode swaps in reduced
 * panes for PLAYBACK and ADVANCED. A category missing from the map also yields null here.
 */
@Composable
fun SettingsCategoryContent(
    category: SettingsCategory,
    isEssentialMode: Boolean,
    requestContentFocus: Boolean,
    contentFocusRequesters: Map<SettingsCategory, FocusRequester>,
    experienceModeViewModel: ExperienceModeViewModel,
    integrationScreen: IntegrationScreen,
    onIntegrationScreenChange: (IntegrationScreen) -> Unit,
    lastIntegrationScreen: IntegrationScreen,
    integrationHubFocus: FocusRequester,
    primaryIntegrationFocus: FocusRequester,
    secondaryIntegrationFocus: FocusRequester,
    tertiaryIntegrationFocus: FocusRequester,
    quaternaryIntegrationFocus: FocusRequester,
    onNavigateToProfiles: () -> Unit,
    onContentDiscoveryAction: () -> Unit,
    onContentDiscoverySecondaryAction: () -> Unit,
    onNavigateToAccount: () -> Unit,
    onAboutAction: () -> Unit,
    onAboutSecondaryAction: () -> Unit,
    onNavigateToWatchParty: () -> Unit
) {
    when (category) {
        SettingsCategory.ACCOUNT -> ProfileSection(
            onOpen = onNavigateToAccount,
            focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.ACCOUNT] else null
        )
        SettingsCategory.PROFILES -> SelectorDialog.ProfilesSection(
            onNavigateToProfiles,
            if (requestContentFocus) contentFocusRequesters[SettingsCategory.PROFILES] else null,
            currentComposer,
            0
        )
        SettingsCategory.WATCH_PARTY -> WatchPartySettingsContent(
            onOpen = onNavigateToWatchParty,
            focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.WATCH_PARTY] else null
        )
        SettingsCategory.APPEARANCE -> AppearanceSettingsContent(
            focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.APPEARANCE] else null
        )
        SettingsCategory.LAYOUT -> LayoutSettingsContent(
            focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.LAYOUT] else null,
            isEssentialMode = isEssentialMode
        )
        // The pane's first row holds its requester whether or not the content side holds focus; the pane asks for
        // focus only while active.
        SettingsCategory.CONTENT_DISCOVERY -> ConnectionsSettingsContent(
            0,
            currentComposer,
            contentFocusRequesters.getValue(SettingsCategory.CONTENT_DISCOVERY),
            onContentDiscoveryAction,
            onContentDiscoverySecondaryAction,
            requestContentFocus
        )
        // In essential mode the playback category shows the reduced pane, with the same focus rule
        // as the full one.
        SettingsCategory.PLAYBACK -> if (isEssentialMode) {
            EssentialPlaybackSettingsContent(
                focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.PLAYBACK] else null
            )
        } else {
            PlaybackSettingsContent(
                focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.PLAYBACK] else null
            )
        }
        // The integration screen state lives in SettingsRoute, so switching to another category
        // and back keeps the same sub-screen open.
        SettingsCategory.INTEGRATION -> IntegrationSettingsContent(
            integrationScreen = integrationScreen,
            onIntegrationScreenChange = onIntegrationScreenChange,
            lastIntegrationScreen = lastIntegrationScreen,
            contentFocusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.INTEGRATION] else null,
            hubFocusRequester = integrationHubFocus,
            primaryFocusRequester = primaryIntegrationFocus,
            secondaryFocusRequester = secondaryIntegrationFocus,
            tertiaryFocusRequester = tertiaryIntegrationFocus,
            quaternaryFocusRequester = quaternaryIntegrationFocus,
            requestFocus = requestContentFocus
        )
        SettingsCategory.TRACKING -> TrackingSettingsContent(
            focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.TRACKING] else null
        )
        // In essential mode, Advanced shows only the configure button that offers the switch to
        // ADVANCED.
        SettingsCategory.ADVANCED -> if (isEssentialMode) {
            ExperienceModeSection(
                viewModel = experienceModeViewModel,
                focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.ADVANCED] else null
            )
        } else {
            AdvancedSettingsContent(
                focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.ADVANCED] else null,
                experienceModeViewModel = experienceModeViewModel
            )
        }
        SettingsCategory.ABOUT -> AboutSettingsContent(
            onPrimaryAction = onAboutAction,
            onSecondaryAction = onAboutSecondaryAction,
            focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.ABOUT] else null
        )
        SettingsCategory.EXPERIENCE -> ExperienceModeSection(
            viewModel = experienceModeViewModel,
            focusRequester = if (requestContentFocus) contentFocusRequesters[SettingsCategory.EXPERIENCE] else null
        )
        else -> UnlistedCategoryContent()
    }
}

/**
 * Entry point for settings. It collects profile, lock and watch-party state, shows only the
 * background until the experience mode has loaded, then builds the visible category list and its
 * labels. It also owns the selection, restoration, rail scrolling and focus hand-off between the
 * rail and the pane.
 */
@Composable
fun SettingsRoute(
    isSidebarLayout: Boolean,
    onNavigateToProfiles: () -> Unit,
    onContentDiscoveryAction: () -> Unit,
    onContentDiscoverySecondaryAction: () -> Unit,
    onNavigateToAccount: () -> Unit,
    onAboutAction: () -> Unit,
    onAboutSecondaryAction: () -> Unit,
    onNavigateToWatchParty: () -> Unit,
    viewModel: SettingsRootViewModel = hiltViewModel(),
    experienceModeViewModel: ExperienceModeViewModel = hiltViewModel(),
    preferencesVm: SettingsPreferencesViewModel = hiltViewModel()
) {
    // Together with editLocked below, this is one of the keys that rebuild visibleCategories.
    val isSharedProfile by viewModel.isSharedProfile.collectAsStateWithLifecycle()
    val editLocked by viewModel.editLocked.collectAsStateWithLifecycle()
    // The watch party's availability decides whether WATCH_PARTY appears in the rail.
    val hasPendingServerChanges by preferencesVm.store.watchPartyAvailable.collectAsStateWithLifecycle()

    // A StateFlow already drops repeated equal states, so the mode state is collected as it is.
    val experienceStateFlow = experienceModeViewModel.modeState
    // Loading is used until the flow's first value arrives, so the first frame takes the early
    // return below.
    val experienceState by experienceStateFlow.collectAsStateWithLifecycle(initialValue = ExperienceModeState.Loading)
    // Null unless the state is Loaded, and the check that follows ensures it is Loaded from here
    // on.
    val experienceMode = (experienceState as? ExperienceModeState.Loaded)?.mode

    // Until the experience mode is known only the background is drawn.
    if (experienceState !is ExperienceModeState.Loaded) {
        // Returning here skips every remember call below. That state does not exist while loading
        // and starts fresh once Loaded comes back.
        Box(
            modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)
        )
        return
    }

    // True only for ESSENTIAL; every other mode counts as full mode.
    val isEssentialMode = experienceMode == ExperienceMode.ESSENTIAL

    // Rebuilt only when one of the four keys changes, and it keeps the enum's declaration order.
    // ACCOUNT and PROFILES need a shared profile, EXPERIENCE is never listed, and editLocked
    // removes CONTENT_DISCOVERY, INTEGRATION and ADVANCED. LAYOUT is never removed by the second
    // filter. Example: with no shared profile and editLocked true, ACCOUNT, PROFILES, EXPERIENCE,
    // CONTENT_DISCOVERY, INTEGRATION and ADVANCED are all missing from the rail.
    val visibleCategories = remember(isSharedProfile, isEssentialMode, hasPendingServerChanges, editLocked) {
        SettingsCategory.entries
            .filter { category ->
                when (category) {
                    SettingsCategory.ACCOUNT, SettingsCategory.PROFILES -> isSharedProfile
                    SettingsCategory.WATCH_PARTY -> hasPendingServerChanges
                    SettingsCategory.EXPERIENCE -> false
                    else -> category.ordinal != 11
                }
            }
            .filterNot { category ->
                when (category) {
                    SettingsCategory.LAYOUT -> false
                    SettingsCategory.CONTENT_DISCOVERY,
                    SettingsCategory.INTEGRATION,
                    SettingsCategory.ADVANCED -> editLocked
                    else -> category.ordinal == 11 && editLocked
                }
            }
    }

    // This is built during composition because stringResource has to be called there. Each item
    // pairs a category with its label and icon.
    val categoryItems = visibleCategories.map { category ->
        when (category) {
            SettingsCategory.ACCOUNT ->
                SettingsCategoryItem(category, stringResource(R.string.settings_multi_profile), Icons.Filled.Person)
            SettingsCategory.PROFILES ->
                SettingsCategoryItem(category, stringResource(2131823356), Icons.Filled.People)
            SettingsCategory.WATCH_PARTY ->
                SettingsCategoryItem(category, stringResource(2131822740), WatchPartyTabIcon)
            SettingsCategory.APPEARANCE ->
                SettingsCategoryItem(category, stringResource(2131820805), Icons.Filled.Palette)
            SettingsCategory.LAYOUT ->
                SettingsCategoryItem(category, stringResource(2131823322), LayoutTabIcon)
            SettingsCategory.CONTENT_DISCOVERY ->
                SettingsCategoryItem(category, stringResource(2131823299), ContentDiscoveryTabIcon)
            SettingsCategory.PLAYBACK ->
                SettingsCategoryItem(category, stringResource(2131823352), PlaybackTabIcon)
            SettingsCategory.INTEGRATION ->
                SettingsCategoryItem(category, stringResource(2131823319), Icons.Filled.Link)
            SettingsCategory.TRACKING ->
                SettingsCategoryItem(category, stringResource(2131823386), TrackingTabIcon)
            SettingsCategory.ADVANCED ->
                SettingsCategoryItem(category, stringResource(R.string.settings_advanced_options), Icons.Filled.Build)
            SettingsCategory.ABOUT ->
                SettingsCategoryItem(category, stringResource(2131820581), AboutTabIcon)
            SettingsCategory.EXPERIENCE ->
                SettingsCategoryItem(category, stringResource(2131823305), ExperienceTabIcon)
            else ->
                SettingsCategoryItem(category, stringResource(2131823304), UnlistedCategoryIcon)
        }
    }

    // Read once per composition and passed to the rail, which lays out its rows with it.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isHorizon = LocalSettingsUiStyle.current == SettingsUiStyle.HORIZON

    // first() requires at least one visible category. The saved value is only the first choice,
    // and the effect below corrects it when the list changes.
    val selectedCategoryState = rememberSaveable { mutableStateOf(categoryItems.first().category) }
    // One rail requester for each visible category, recreated whenever categoryItems changes.
    val focusRequesters = remember(categoryItems) {
        categoryItems.associate { it.category to FocusRequester() }
    }
    // Not keyed, so these twelve requesters stay the same for as long as this composition lives.
    // Lookups for any other category return null.
    val contentFocusRequesters = remember {
        mapOf(
            SettingsCategory.APPEARANCE to FocusRequester(),
            SettingsCategory.EXPERIENCE to FocusRequester(),
            SettingsCategory.PROFILES to FocusRequester(),
            SettingsCategory.WATCH_PARTY to FocusRequester(),
            SettingsCategory.LAYOUT to FocusRequester(),
            SettingsCategory.CONTENT_DISCOVERY to FocusRequester(),
            SettingsCategory.INTEGRATION to FocusRequester(),
            SettingsCategory.TRACKING to FocusRequester(),
            SettingsCategory.PLAYBACK to FocusRequester(),
            SettingsCategory.ADVANCED to FocusRequester(),
            SettingsCategory.ABOUT to FocusRequester(),
            SettingsCategory.ACCOUNT to FocusRequester()
        )
    }
    // Fallback target when a focused category has no rail requester of its own.
    val railFocusRequester = remember { FocusRequester() }
    val integrationHubFocus = remember { FocusRequester() }
    val primaryIntegrationFocus = remember { FocusRequester() }
    val secondaryIntegrationFocus = remember { FocusRequester() }
    val tertiaryIntegrationFocus = remember { FocusRequester() }
    val quaternaryIntegrationFocus = remember { FocusRequester() }
    var integrationScreen by remember { mutableStateOf(IntegrationScreen.Hub) }
    var lastIntegrationScreen by remember { mutableStateOf(IntegrationScreen.Hub) }
    // pendingContentFocus names the pane to focus, and contentFocusRequestId is the effect key.
    // Bumping the id makes the effect run again even when the same category is chosen twice.
    var pendingContentFocus by remember { mutableStateOf<SettingsCategory?>(null) }
    var contentFocusRequestId by remember { mutableLongStateOf(0L) }
    // Saved across restoration, so the initial move of focus to the rail happens only once and not
    // again after the state is restored.
    var initialFocusHandled by rememberSaveable { mutableStateOf(false) }
    // Enables the Back handler below and decides whether panes get their content requesters.
    var isContentFocused by remember { mutableStateOf(false) }
    // Stored by enum name so it can be saved as a String and mapped back below.
    var savedCategoryName by rememberSaveable { mutableStateOf<String?>(null) }

    // A restored category only counts while it is still visible.
    val selectedCategory = savedCategoryName
        ?.let { name -> SettingsCategory.entries.firstOrNull { it.name == name } }
        ?.takeIf { category -> categoryItems.any { it.category == category } }
        ?: selectedCategoryState.value

    val categoryListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    var isRailScrolling by remember { mutableStateOf(false) }
    var focusedCategory by remember { mutableStateOf<SettingsCategory?>(null) }
    // -1 matches no index, so the next focused category always triggers a scroll.
    var lastFocusedIndex by remember { mutableLongStateOf(-1L) }
    var pendingScrollCategory by remember { mutableStateOf<SettingsCategory?>(null) }
    var focusEventCount by remember { mutableLongStateOf(0L) }

    // Records every rail focus event but scrolls only when the index changes. Example: focusing
    // index 4 after index 3 animates the rail to item 4 and then requests the row's focus, while
    // focusing index 4 again does nothing more than update the count. After the scroll, focus goes
    // to that category's rail requester, or to railFocusRequester if the map has none.
    val onCategoryFocused: (SettingsCategory) -> Unit = { category ->
        focusedCategory = category
        focusEventCount += 1
        val index = categoryItems.indexOfFirst { it.category == category }
        if (index >= 0 && index.toLong() != lastFocusedIndex) {
            lastFocusedIndex = index.toLong()
            pendingScrollCategory = category
            // The coroutine runs in the composition's scope and is cancelled when SettingsRoute
            // leaves the composition.
            scope.launch {
                isRailScrolling = true
                categoryListState.animateScrollToItem(index)
                isRailScrolling = false
                pendingScrollCategory = null
                focusRequesters[category]?.let { runCatching { it.requestFocus() } }
                    ?: runCatching { railFocusRequester.requestFocus() }
            }
        }
    }

    // Resetting lastFocusedIndex to -1 makes onCategoryFocused treat the selected category as new,
    // so the rail scrolls to it and focus returns to its row. The integration pane's own handler
    // is registered later in composition, so it takes Back first while a sub-screen is open.
    BackHandler(enabled = isContentFocused) {
        isContentFocused = false
        lastFocusedIndex = -1L
        onCategoryFocused(selectedCategory)
    }

    val focusManager = LocalFocusManager.current

    // Keeps the stored selection on a visible category. Example: if ACCOUNT is selected and the
    // shared profile goes away, the selection moves to the first visible item.
    LaunchedEffect(categoryItems) {
        if (categoryItems.none { it.category == selectedCategoryState.value }) {
            categoryItems.firstOrNull()?.let { selectedCategoryState.value = it.category }
        }
    }

    // The Unit key runs this once each time the route enters composition, and the saved flag keeps
    // it from acting again after a restore.
    LaunchedEffect(Unit) {
        if (!initialFocusHandled) {
            initialFocusHandled = true
            pendingContentFocus = null
            runCatching { railFocusRequester.requestFocus() }
        }
    }

    // Selecting a category sets isContentFocused in the same step, so by the time this coroutine
    // runs, the pane has recomposed with its requester attached. Without a requester, focus is
    // cleared, except in the HORIZON style where it is left alone. pendingContentFocus is then
    // cleared so nothing is requested twice.
    LaunchedEffect(contentFocusRequestId) {
        val category = pendingContentFocus ?: return@LaunchedEffect
        val requester = contentFocusRequesters[category]
        if (requester != null) {
            runCatching { requester.requestFocus() }
        } else if (!isHorizon) {
            focusManager.clearFocus()
        }
        pendingContentFocus = null
    }

    val horizontalPadding = AppSpacing.screenHorizontalPadding
    // The top padding depends on isSidebarLayout, using 68.dp when there is no sidebar. The other
    // sides use the shared spacing values.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
            .padding(
                start = horizontalPadding,
                top = if (isSidebarLayout) AppSpacing.screenVerticalPadding else 68.dp,
                end = horizontalPadding,
                bottom = AppSpacing.screenVerticalPadding
            )
    ) {
        SettingsScreenSurface(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.fillMaxSize()) {
                // The rail reports focus to onCategoryFocused. Selecting a row updates both the
                // state value and the saved name, marks the pane as focused, and bumps the request
                // id that drives the content-focus effect.
                SettingsCategoryRail(
                    items = categoryItems,
                    selectedCategory = selectedCategory,
                    focusRequesters = focusRequesters,
                    railFocusRequester = railFocusRequester,
                    listState = categoryListState,
                    isHorizon = isHorizon,
                    isRtl = isRtl,
                    onCategoryFocused = onCategoryFocused,
                    onCategorySelected = { category ->
                        selectedCategoryState.value = category
                        savedCategoryName = category.name
                        isContentFocused = true
                        pendingContentFocus = category
                        contentFocusRequestId++
                    }
                )
                // Gets the category resolved from the saved name, so a restored selection that is
                // still visible wins over the state value.
                SettingsCategoryContent(
                    category = selectedCategory,
                    isEssentialMode = isEssentialMode,
                    requestContentFocus = isContentFocused,
                    contentFocusRequesters = contentFocusRequesters,
                    experienceModeViewModel = experienceModeViewModel,
                    integrationScreen = integrationScreen,
                    onIntegrationScreenChange = { screen ->
                        if (screen != IntegrationScreen.Hub) {
                            // Only sub-screens are recorded, so after Back to the hub,
                            // lastIntegrationScreen still names the sub-screen visited last, and
                            // IntegrationSettingsContent builds focusTarget from it.
                            lastIntegrationScreen = screen
                        }
                        integrationScreen = screen
                    },
                    lastIntegrationScreen = lastIntegrationScreen,
                    integrationHubFocus = integrationHubFocus,
                    primaryIntegrationFocus = primaryIntegrationFocus,
                    secondaryIntegrationFocus = secondaryIntegrationFocus,
                    tertiaryIntegrationFocus = tertiaryIntegrationFocus,
                    quaternaryIntegrationFocus = quaternaryIntegrationFocus,
                    onNavigateToProfiles = onNavigateToProfiles,
                    onContentDiscoveryAction = onContentDiscoveryAction,
                    onContentDiscoverySecondaryAction = onContentDiscoverySecondaryAction,
                    onNavigateToAccount = onNavigateToAccount,
                    onAboutAction = onAboutAction,
                    onAboutSecondaryAction = onAboutSecondaryAction,
                    onNavigateToWatchParty = onNavigateToWatchParty
                )
            }
        }
    }
}

/**
 * Compares a raw Long key code with the keyCode of D-pad center, Enter, numeric-keypad Enter and
 * gamepad button A. Any other code returns false.
 */
fun isConfirmKey(key: Long): Boolean =
    key == Key.DirectionCenter.keyCode || key == Key.Enter.keyCode || key == Key.NumPadEnter.keyCode || key == Key.ButtonA.keyCode
