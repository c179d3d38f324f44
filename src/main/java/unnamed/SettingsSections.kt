package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ExperienceMode

// The panes of the settings rail (SettingsRoute) and the pieces that frame them. Each pane composes
// the tree's own content for its page; the routes that open one page alone (theme_settings,
// playback_settings, tmdb_settings, about, ...) show the same pane through SettingsRoutePage.

private fun Modifier.focusRequesterOrSelf(focusRequester: FocusRequester?): Modifier =
    if (focusRequester != null) focusRequester(focusRequester) else this

/** The frame of the rail and its pane. */
@Composable
fun SettingsScreenSurface(modifier: Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier) {
        content()
    }
}

/** A page of its own (a settings route): the screen background and padding, and Back to onBack. */
@Composable
fun SettingsRoutePage(onBack: () -> Unit, content: @Composable () -> Unit) {
    BackHandler(onBack = onBack)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
            .padding(horizontal = AppSpacing.screenHorizontalPadding, vertical = AppSpacing.screenVerticalPadding)
    ) {
        content()
    }
}

/** The category list on the left: focusing an entry reports it, clicking selects it. */
@Composable
fun SettingsCategoryRail(
    items: List<SettingsCategoryItem>,
    selectedCategory: SettingsCategory,
    focusRequesters: Map<SettingsCategory, FocusRequester>,
    railFocusRequester: FocusRequester,
    listState: LazyListState,
    isHorizon: Boolean,
    isRtl: Boolean,
    onCategoryFocused: (SettingsCategory) -> Unit,
    onCategorySelected: (SettingsCategory) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .width(280.dp)
            .fillMaxHeight()
            .focusRequester(railFocusRequester)
            .focusGroup(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)
    ) {
        items(items, key = { it.category.name }) { item ->
            SettingsNavItem(
                title = item.title,
                isSelected = item.category == selectedCategory,
                onClick = { onCategorySelected(item.category) },
                modifier = Modifier.fillMaxWidth(),
                focusRequester = focusRequesters[item.category],
                onFocused = { onCategoryFocused(item.category) },
                icon = item.icon,
                onFocusedBoundsChanged = null
            )
        }
    }
}

/** A header and a framed card under it, the shape of every pane. */
@Composable
private fun SettingsSectionPane(title: String, subtitle: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)
    ) {
        SettingsHeader(title = title, subtitle = subtitle)
        SettingsCardContainer(modifier = Modifier.fillMaxWidth().weight(1f)) {
            content()
        }
    }
}

@Composable
fun SettingsGlassButton(text: String, icon: ImageVector, onClick: () -> Unit, focusRequester: FocusRequester?) {
    SettingsItem(
        title = text,
        subtitle = null,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester),
        leadingIcon = icon
    )
}

/** Confirms a switch of the experience mode; confirming saves the mode and closes. */
@Composable
fun ExperienceModeConfirmationBox(mode: ExperienceMode, onConfirm: (ExperienceMode) -> Unit, onClose: () -> Unit) {
    ConfirmDialog(
        title = stringResource(R.string.settings_experience_title),
        message = stringResource(R.string.settings_experience_desc),
        confirmLabel = stringResource(R.string.settings_configure),
        onConfirm = {
            onConfirm(mode)
            onClose()
        },
        onDismiss = onClose
    )
}

/** The integration hub: one entry per sub-screen (Debrid, TMDB, MDBList, AnimeSkip). */
@Composable
fun IntegrationHubContent(
    defaultScreen: IntegrationScreen,
    focusRequester: FocusRequester,
    onOpenScreen: (IntegrationScreen) -> Unit
) {
    val onOpen: (Any?) -> Any? = { screen -> onOpenScreen(screen as IntegrationScreen) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall),
        content = remember(onOpenScreen, focusRequester) {
            ComposeCallbackDispatcher(onOpen, focusRequester, 13) as (androidx.compose.foundation.lazy.LazyListScope) -> Unit
        }
    )
}

/** Settings › Account: the sync account's state; the entry opens the sign-in page. */
@Composable
fun ProfileSectionContent(
    viewModel: ProfileSettingsViewModel,
    uiState: SyncAuthSnapshot,
    onOpen: () -> Unit,
    focusRequester: FocusRequester?
) {
    SettingsItem(
        title = stringResource(R.string.account_title),
        subtitle = stringResource(if (uiState.isAuthenticated) R.string.account_signed_in else R.string.account_signed_out),
        onClick = onOpen,
        modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
    )
}

/** Settings › Watch party: opens the watch-party page. */
@Composable
fun WatchPartySettingsContent(onOpen: () -> Unit, focusRequester: FocusRequester?) {
    SettingsSectionPane(stringResource(R.string.party_title), stringResource(R.string.party_caption)) {
        SettingsItem(
            title = stringResource(R.string.party_title),
            subtitle = stringResource(R.string.party_join_code_title),
            onClick = onOpen,
            modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
        )
    }
}

/** Settings › About: supporters and contributors, then licences and attributions. */
@Composable
fun AboutSettingsContent(onPrimaryAction: () -> Unit, onSecondaryAction: () -> Unit, focusRequester: FocusRequester?) {
    SettingsSectionPane(stringResource(R.string.about_title), stringResource(R.string.settings_about_desc)) {
        Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            SettingsItem(
                title = stringResource(R.string.category_supporter),
                subtitle = stringResource(R.string.credits_thanks_desc),
                onClick = onPrimaryAction,
                modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
            )
            SettingsItem(
                title = stringResource(R.string.credits_thanks),
                subtitle = stringResource(R.string.about_subtitle),
                onClick = onSecondaryAction,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/** Settings › Appearance: the theme, font and settings style that ThemeViewModel offers. */
@Composable
fun AppearanceSettingsContent(focusRequester: FocusRequester?) {
    val viewModel: ThemeViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    SettingsSectionPane(stringResource(R.string.appearance_title), stringResource(R.string.appearance_desc)) {
        Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            // Each entry shows the current value and moves to the next available one, wrapping at
            // the end of the list.
            SettingsItem(
                title = state.theme.name,
                subtitle = null,
                onClick = { viewModel.onEvent(SetThemeEvent(state.availableThemes.nextAfter(state.theme))) },
                modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
            )
            SettingsItem(
                title = state.font.name,
                subtitle = null,
                onClick = { viewModel.onEvent(SetFontEvent(state.availableFonts.nextAfter(state.font))) },
                modifier = Modifier.fillMaxWidth()
            )
            SettingsItem(
                title = state.uiStyle.name,
                subtitle = null,
                onClick = { viewModel.onEvent(SetUiStyleEvent(state.availableUiStyles.nextAfter(state.uiStyle))) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

private fun <T> List<T>.nextAfter(current: T): T =
    if (isEmpty()) current else this[(indexOf(current) + 1) % size]

/** Settings › Layout: the home layout settings page; in essential mode only the home layout. */
@Composable
fun LayoutSettingsContent(focusRequester: FocusRequester?, isEssentialMode: Boolean) {
    HomeLayoutSettingsScreen(null, focusRequester, isEssentialMode, currentComposer, 0, 1)
}

/** Settings › Tracking: the tracking settings screen with its own view models. */
@Composable
fun TrackingSettingsContent(focusRequester: FocusRequester?) {
    SelectorDialog.TrackingSettingsScreen(null, null, null, null, focusRequester, currentComposer, 0)
}

/** A category that the rail does not know draws nothing. */
@Composable
fun UnlistedCategoryContent() {
    Box(modifier = Modifier.fillMaxSize())
}
