/*
 * Builds the settings panes and the frames around them. Most panes get a view model through
 * hiltViewModel, collect its flows with collectAsStateWithLifecycle and draw their rows inside
 * SettingsSectionPane, a header over a card. Toggles send the negated current value back, either
 * as an event or as a write under a store key. Dialogs are driven by remembered state: a row sets
 * it, the dialog is composed after the pane while the state is set, and choosing or dismissing
 * clears it. Where a pane draws its own rows, the focusRequester it receives goes on its first row
 * so focus can enter the pane from the rail.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import android.app.Activity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.SettingsUiStyle

// The panes of the settings rail (SettingsRoute) and the pieces that frame them. Each pane composes
// the tree's own content for its page; the routes that open one page alone (theme_settings,
// playback_settings, tmdb_settings, about, ...) show the same pane through SettingsRoutePage.

private fun Modifier.focusRequesterOrSelf(focusRequester: FocusRequester?): Modifier =
    if (focusRequester != null) focusRequester(focusRequester) else this

/** The frame of the rail and its pane. */
@Composable
fun SettingsScreenSurface(modifier: Modifier, content: @Composable () -> Unit) {
    // The Box only applies the caller's modifier. Whatever content emits is stacked from the
    // top-start corner, so a rail and its pane must arrange themselves inside content.
    Box(modifier = modifier) {
        content()
    }
}

/** A page of its own (a settings route): the screen background and padding, and Back to onBack. */
@Composable
fun SettingsRoutePage(onBack: () -> Unit, content: @Composable () -> Unit) {
    // This handler is composed before content, so any BackHandler inside content registers later
    // and receives Back first. onBack runs only when none of those is enabled.
    BackHandler(onBack = onBack)
    // The background comes before the padding, so it covers the whole screen, including the padded
    // margin, while the content sits inside the margin.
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
    // The rail has a fixed width of 280 dp. The requester on the whole list lets the screen move
    // focus to the rail as one target, and focusGroup keeps directional moves grouped among its
    // entries.
    LazyColumn(
        modifier = Modifier
            .width(280.dp)
            .fillMaxHeight()
            .focusRequester(railFocusRequester)
            .focusGroup(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)
    ) {
        // Rows are keyed by category name, so a row keeps its identity and focus when categories
        // are hidden or shown. Lazy keys must be unique, so the same category listed twice would
        // fail. A category with no entry in focusRequesters gets a null requester.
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
    // Gives each pane the same frame: the header on top, the card below it, and a section gap
    // between them.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)
    ) {
        SettingsHeader(title = title, subtitle = subtitle)
        // weight(1f) gives the card only the height the header leaves. A LazyColumn or scrolling
        // Column inside therefore gets a bounded height and scrolls within the card instead of
        // running past the screen.
        SettingsCardContainer(modifier = Modifier.fillMaxWidth().weight(1f)) {
            content()
        }
    }
}

/**
 * A full-width settings row with a leading icon and no subtitle. The focusRequester is attached
 * only when one is given.
 */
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
    // Confirming passes the mode on before closing, so the choice is handed over even though the
    // dialog leaves composition right after. Dismissing only closes and passes no mode.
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

/** Settings › Integration › TMDB: whether TMDB enriches titles, and which data it gives. */
@Composable
fun SecondaryIntegrationSettings(focusRequester: FocusRequester) {
    // The view model comes from hiltViewModel, so it is scoped to the nearest ViewModelStoreOwner
    // and survives recomposition. The store only supplies the keys that set() writes under.
    val viewModel: TmdbSettingsViewModel = hiltViewModel()
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    val store = viewModel.store
    // Each switch with its key and current value; the switches below enabled apply only while it is on.
    val switches = listOf(
        Triple(R.string.tmdb_settings_artwork, store.artworkKey, settings.useArtwork),
        Triple(R.string.tmdb_settings_basic_info, store.basicInfoKey, settings.useBasicInfo),
        Triple(R.string.tmdb_settings_details, store.detailsKey, settings.useDetails),
        Triple(R.string.tmdb_settings_credits, store.creditsKey, settings.useCredits),
        Triple(R.string.tmdb_settings_productions, store.productionsKey, settings.useProductions),
        Triple(R.string.tmdb_settings_networks, store.networksKey, settings.useNetworks),
        Triple(R.string.tmdb_settings_episodes, store.episodesKey, settings.useEpisodes),
        Triple(R.string.tmdb_settings_trailers, store.trailersKey, settings.useTrailers),
        Triple(R.string.tmdb_settings_more_like_this, store.moreLikeThisKey, settings.useMoreLikeThis),
        Triple(R.string.tmdb_settings_collections, store.collectionsKey, settings.useCollections),
        Triple(R.string.tmdb_settings_continue_watching, store.enrichContinueWatchingKey, settings.enrichContinueWatching),
    )
    SettingsSectionPane(stringResource(R.string.credits_tmdb), stringResource(R.string.credits_tmdb_desc)) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            // The master switch writes the negation of the value read at the last composition.
            // With settings.enabled true, a click writes false under enabledKey.
            item(key = "tmdb_enabled") {
                SettingsToggleItem(
                    title = stringResource(R.string.tmdb_settings_enabled),
                    subtitle = stringResource(R.string.tmdb_settings_enabled_desc),
                    checked = settings.enabled,
                    onToggle = { viewModel.set(store.enabledKey, !settings.enabled) },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                )
            }
            // Each row is keyed by its store key's name and writes under that same key. While the
            // master switch is off, the rows are disabled but still show their saved values.
            // Turning the master switch back on therefore restores them as they were.
            items(switches, key = { it.second.name }) { (title, key, checked) ->
                SettingsToggleItem(
                    title = stringResource(title),
                    subtitle = null,
                    checked = checked,
                    onToggle = { viewModel.set(key, !checked) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = settings.enabled
                )
            }
        }
    }
}

/** Settings › Integration › Debrid: each key-based service with whether it has a key; choosing one edits its key. */
@Composable
fun PrimaryIntegrationSettings(focusRequester: FocusRequester) {
    // The Debrid pane: each provider row shows whether a key is stored, a row opens a QR page for
    // the stream formatter, and a dialog edits one provider's key.
    val viewModel: DebridAuthViewModel = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Provider id, shown name and stored key.
    val providers = listOf(
        Triple("torbox", "TorBox", state.torboxApiKey),
        Triple("premiumize", stringResource(R.string.credits_premiumize), state.premiumizeApiKey),
    )
    // editing holds the whole triple taken when the row was clicked: id, name and the key at that
    // moment. The dialog therefore opens with that key even if the state changes while it is open.
    var editing by remember { mutableStateOf<Triple<String, String, String>?>(null) }
    SettingsSectionPane(stringResource(R.string.integration_hub_debrid), stringResource(R.string.integration_hub_debrid_desc)) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            // Rows are keyed by provider id. Only the first provider's row takes the pane's
            // focusRequester, so focus entering the pane lands at the top.
            items(providers, key = { it.first }) { provider ->
                SettingsItem(
                    title = provider.second,
                    subtitle = null,
                    value = stringResource(if (provider.third.isNotBlank()) R.string.debrid_configured else R.string.debrid_not_set),
                    onClick = { editing = provider },
                    modifier = Modifier.fillMaxWidth()
                        .focusRequesterOrSelf(if (provider == providers.first()) focusRequester else null)
                )
            }
            // The stream name/description templates and stream preferences, edited on a phone's page.
            item(key = "formatter_qr") {
                // The view model's server error, when there is one, appears as the row's subtitle
                // under the QR entry.
                SettingsItem(
                    title = stringResource(R.string.debrid_formatter_qr),
                    subtitle = state.serverError,
                    onClick = { viewModel.startFormatterQrMode() },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
    // This dialog follows the view model's flag, not local state. It stays up until the view model
    // reports the mode inactive, and its close action asks the view model to stop the mode.
    if (state.isFormatterQrModeActive) {
        QrCodeDialog(state.formatterQrCodeBitmap, state.formatterServerUrl, stringResource(R.string.debrid_formatter_qr_title), { viewModel.stopFormatterQrMode() }, 168, Modifier)
    }
    // The dialog closes on submit only when saveProviderApiKey calls back, which clears editing.
    // Dismissing clears it at once and saves nothing.
    editing?.let { (providerId, name, apiKey) ->
        OptionInputDialog(
            title = name,
            current = apiKey,
            singleLine = true,
            presets = emptyList(),
            onSubmit = { value -> viewModel.saveProviderApiKey(providerId, value) { editing = null } },
            onDismiss = { editing = null }
        )
    }
}

/** Settings › Integration › MDBList: MDBList on or off, ratings on the hero, and one switch per rating source. */
@Composable
fun TertiaryIntegrationSettings(focusRequester: FocusRequester) {
    // The MDBList pane: the master switch, the hero switch, then one switch per rating source,
    // each sending its own SyncEvent.
    val viewModel: SettingsViewModel = hiltViewModel()
    val state by viewModel.settingsState.collectAsStateWithLifecycle()
    // In MDBListSettings.DEFAULT_RATING_ORDER, each with its switch event.
    val sources = listOf(
        Triple("imdb", state.imdbEnabled, ::SyncEvent3),
        Triple("tmdb", state.tmdbEnabled, ::SyncEvent4),
        Triple("trakt", state.traktEnabled, ::SyncEvent5),
        Triple("letterboxd", state.letterboxdEnabled, ::SyncEvent6),
        Triple("tomatoes", state.tomatoesEnabled, ::SyncEvent7),
        Triple("audience", state.audienceEnabled, ::SyncEvent8),
        Triple("metacritic", state.metacriticEnabled, ::SyncEvent9),
        Triple("mal", state.malEnabled, ::SyncEvent10),
    )
    SettingsSectionPane(stringResource(R.string.credits_mdblist), stringResource(R.string.credits_mdblist_desc)) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            // The master switch can be used only when an API key exists. Without a key, its
            // subtitle shows the lock text instead of the description.
            item(key = "mdblist_enabled") {
                SettingsToggleItem(
                    title = stringResource(R.string.credits_mdblist),
                    subtitle = stringResource(
                        if (state.hasApiKey) R.string.mdblist_settings_enabled_desc else R.string.integrations_mdblist_lock_title
                    ),
                    checked = state.enabled,
                    onToggle = { viewModel.onEvent(SyncEvent1(!state.enabled)) },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    enabled = state.hasApiKey
                )
            }
            // The hero switch and the source switches below are enabled only while MDBList is on.
            // Their checked values still show while it is off.
            item(key = "mdblist_show_on_hero") {
                SettingsToggleItem(
                    title = stringResource(R.string.mdblist_settings_show_on_hero),
                    subtitle = null,
                    checked = state.showOnHero,
                    onToggle = { viewModel.onEvent(SyncEvent2(!state.showOnHero)) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.enabled
                )
            }
            // Each source row is titled with the raw source id from the list, not a string
            // resource. A click builds that source's event with the negated value, for example
            // SyncEvent3(false) when imdb is on.
            items(sources, key = { it.first }) { (name, checked, event) ->
                SettingsToggleItem(
                    title = name,
                    subtitle = null,
                    checked = checked,
                    onToggle = { viewModel.onEvent(event(!checked)) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.enabled
                )
            }
        }
    }
}

/**
 * Settings › Playback: the player that streams open in with PlaybackCollapsibleSection's stream and autoplay rows, then the subtitle style and skip options (SettingsUi's
 * SettingsPanel and its dialogs), then the buffer, memory and cache settings (MemorySettingsPanel). The essential experience shows the player choice alone
 * (EssentialPlaybackSettingsContent).
 */
@Composable
fun PlaybackSettingsContent(focusRequester: FocusRequester?) {
    // The full pane: the same rows as the essential one, plus the subtitle panel, the audio and
    // video rows, the memory and torrent sections and their dialogs.
    PlaybackPane(focusRequester, withSubtitles = true)
}

@Composable
fun EssentialPlaybackSettingsContent(focusRequester: FocusRequester?) {
    // With withSubtitles false, the subtitle panel, the audio/video rows, the memory and torrent
    // sections and their dialogs are dropped. The player chips, stream toggles and autoplay rows
    // still show.
    PlaybackPane(focusRequester, withSubtitles = false)
}

/**
 * The playback pane. It collects five flows from one view model: settings, playback, p2p, end of
 * playback and autoplay mode. It keeps four pieces of dialog state, and at most one dialog per
 * piece is composed after the pane.
 */
@Composable
private fun PlaybackPane(focusRequester: FocusRequester?, withSubtitles: Boolean) {
    val viewModel: PlaybackSettingsViewModel = hiltViewModel()
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    val playback by viewModel.playbackSettings.collectAsStateWithLifecycle()
    val p2p by viewModel.p2pSettings.collectAsStateWithLifecycle()
    val endOfPlayback by viewModel.endOfPlayback.collectAsStateWithLifecycle()
    val autoPlayMode by viewModel.autoPlayMode.collectAsStateWithLifecycle()
    // autoPlayDialog opens the autoplay picker, openDialog carries the option that SettingsPanel
    // asks for, and torrentDialog carries the torrent section's request.
    var autoPlayDialog by remember { mutableStateOf(false) }
    var openDialog by remember { mutableStateOf<OptionType?>(null) }
    var torrentDialog by remember { mutableStateOf<SettingsDialog?>(null) }
    // The audio or video picker that is open, by its title.
    var videoDialog by remember { mutableStateOf<Int?>(null) }
    // The audio and video rows' state: the row last focused (focus comes back to it when a picker closes), the delay
    // being edited, the pane's category.
    val focusedItem = remember { mutableStateOf<String?>(null) }
    // expandedValue is shared with AudioSettingsSection as its expandedState. The PlaybackState
    // passed in reports expanded exactly while it is non-null.
    val expandedValue = remember { mutableStateOf<ExpandedValueOption?>(null) }
    val visibleCategory = remember { mutableStateOf<SettingsCategory?>(SettingsCategory.PLAYBACK) }
    // The registry is shared with AudioSettingsSection, which records the rows' focus requesters
    // in it. The effect below uses it to return focus to a row by its id.
    val itemRegistry = remember { ItemFocusRegistry() }
    // The effect restarts whenever videoDialog changes. When it becomes null, meaning a picker has
    // closed, focus returns to the last focused audio/video row. requestFocus throws if that row's
    // requester is not attached, and runCatching absorbs this. Closing the other dialogs does not
    // trigger this effect.
    LaunchedEffect(videoDialog) {
        if (videoDialog == null) focusedItem.value?.let { runCatching { itemRegistry.requester(it).requestFocus() } }
    }
    SettingsSectionPane(stringResource(R.string.settings_playback_group), stringResource(R.string.settings_playback_player_desc)) {
        // The rows sit in a scrolling Column, not a lazy list, so every row is composed up front.
        // The card's bounded height is what lets it scroll.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)
        ) {
            // There is one chip per PlayerPreference value: INTERNAL gets the internal label and
            // any other value the external label. Only the first chip takes the pane's
            // focusRequester.
            PlayerPreference.entries.forEachIndexed { index, preference ->
                SettingsChip(
                    label = stringResource(if (preference == PlayerPreference.INTERNAL) R.string.internal_player else R.string.external_player),
                    isSelected = settings.playerPreference == preference,
                    onClick = { viewModel.setPlayerPreference(preference) },
                    modifier = if (index == 0) Modifier.focusRequesterOrSelf(focusRequester) else Modifier
                )
            }
            // The stream rows of PlaybackCollapsibleSection: the subtitle and skip-segment rows apply only to an
            // external player; then the internal player's engine fallback.
            if (settings.playerPreference != PlayerPreference.INTERNAL) {
                // Each stream toggle writes through updatePlaybackSettings with copy, so only its
                // own field changes and the other playback settings are kept.
                StreamToggleItem(playback, { on -> viewModel.updatePlaybackSettings { it.copy(externalPlayerForwardSubtitles = on) } }, 0)
                StreamToggleItem(playback, { on -> viewModel.updatePlaybackSettings { it.copy(externalPlayerSendSkipSegments = on) } }, 1)
            }
            // The engine-fallback row shows whatever the player preference is.
            StreamToggleItem(playback, { on -> viewModel.updatePlaybackSettings { it.copy(autoSwitchInternalPlayerOnError = on) } }, 2)
            // The section's autoplay rows that the stream screen and the player read: the stream picked by itself,
            // post-play, the next episode and, with it, the still-watching prompt.
            settingsItem(title = stringResource(R.string.autoplay_mode), subtitle = stringResource(autoPlayModeLabel(autoPlayMode)), onClick = { autoPlayDialog = true })
            // Each autoplay switch writes under its store key through setAutoplayOption.
            AutoplayToggleItem(endOfPlayback, { viewModel.setAutoplayOption(viewModel.store.postPlayRecommendationsKey, it) }, 4)
            AutoplayToggleItem(endOfPlayback, { viewModel.setAutoplayOption(viewModel.store.autoPlayNextEpisodeKey, it) }, 6)
            // The still-watching row shows only while next-episode autoplay is on. Its stored
            // value is left as it is while the row is hidden.
            if (endOfPlayback.autoPlayNextEpisode) {
                AutoplayToggleItem(endOfPlayback, { viewModel.setAutoplayOption(viewModel.store.stillWatchingEnabledKey, it) }, 8)
            }
            if (withSubtitles) {
                // SettingsPanel asks for a dialog by setting openDialog. ShowOptionDialog after
                // the pane shows that dialog and clears openDialog on close.
                SettingsPanel(playback, viewModel::updatePlaybackSettings) { openDialog = it }
                // The audio and video rows, in AudioSettingsSection's order: among the video rows, the decoder
                // that the player's engine takes and the Dolby Vision mode. Each picker opens below, by its title.
                val store = viewModel.store
                // A new SettingsListScope is built on each composition. AudioSettingsSection
                // returns a function that adds its rows to the scope, and rows() then composes
                // them in the order added, each under its key, directly in this Column.
                SettingsListScope().also { rows ->
                    AudioSettingsSection(
                        settings,
                        onShowAudioLanguageDialog = { videoDialog = R.string.audio_preferred_language },
                        onShowSecondaryAudioLanguageDialog = { videoDialog = R.string.audio_fallback_language },
                        onShowAudioOutputChannelsDialog = { videoDialog = R.string.settings_audio_output },
                        onShowDecoderPriorityDialog = { videoDialog = R.string.audio_decoder_priority },
                        onShowMpvHardwareDecodeModeDialog = { videoDialog = R.string.decoder_mode_title },
                        onShowDv7HandlingModeDialog = { videoDialog = R.string.dv_mode },
                        onSetDownmixEnabled = { viewModel.setAudioOption(store.channelLayoutEnabledKey, it) },
                        onSetMaintainOriginalAudioOnDownmix = { viewModel.setAudioOption(store.downmixNormalizationKey, it) },
                        onSetSkipSilence = { viewModel.setAudioOption(store.skipSilenceKey, it) },
                        onSetRememberAudioDelayPerDevice = { viewModel.setAudioOption(store.rememberAudioDelayKey, it) },
                        onSetTunnelingEnabled = { viewModel.setAudioOption(store.tunnelingKey, it) },
                        onSetForceOpticalPassthrough = { viewModel.setAudioOption(store.opticalPassthroughKey, it) },
                        onSetDv5ToDv81Enabled = { viewModel.setAudioOption(store.dv5ToDv81Key, it) },
                        onSetDv7ToDv81PreserveMappingEnabled = { viewModel.setAudioOption(store.dv7PreserveMappingKey, it) },
                        onSetStripHdr10PlusSei = { viewModel.setAudioOption(store.stripHdr10PlusKey, it) },
                        onSetMpvHi10pGnextSoftwareFallbackEnabled = { viewModel.setAudioOption(store.mpvHi10pFallbackKey, it) },
                        playbackState = PlaybackState(isExpanded = expandedValue.value != null),
                        focusedItemState = focusedItem,
                        visibleState = visibleCategory,
                        itemRegistry = itemRegistry,
                        isExpanded = true,
                        onResetAudioDelay = { viewModel.setAudioOption(store.audioDelayKey, 0) },
                        onRestoreDefaults = viewModel::restoreAudioVideoDefaults,
                        onOpenHelp = { videoDialog = R.string.audio_video_help },
                        expandedState = expandedValue,
                        onSetAudioDelay = { viewModel.setAudioOption(store.audioDelayKey, it) },
                        onSetSubtitleDelay = { viewModel.setAudioOption(store.subtitleDelayKey, it) },
                    ).invoke(rows)
                }.rows()
                // The buffers and caches: their values reach the player's load control at the next stream.
                MemoryUsageBar(playback)
                // A change made here is written only through updatePlaybackSettings, and the extra
                // change callback does nothing.
                MemorySettingsContent(playback, viewModel::updatePlaybackSettings, onMemorySettingChanged = {})
                // The torrent engine's profile and cache; the clear row empties the engine's cache folder.
                SectionHeader(stringResource(R.string.torrent_section))
                // The update lambda replaces the p2p settings with next as a whole rather than
                // copying fields onto the current value. Dialog requests from the section set
                // torrentDialog.
                TorrentCacheSection(p2p, { next -> viewModel.updateP2pSettings { next } }, { torrentDialog = it }, onClearTorrentCache = viewModel::clearTorrentCache)
            }
        }
    }
    // The picker offers only MANUAL and FIRST_STREAM. REGEX_MATCH still has a label for the row's
    // subtitle but is not a choice here. Selecting saves the mode and closes, and dismissing only
    // closes.
    if (autoPlayDialog) {
        UiSettings.singleSelectDialog(
            title = stringResource(R.string.autoplay_mode),
            options = listOf(AutoPlayMode.MANUAL, AutoPlayMode.FIRST_STREAM).map { ChoiceItem(it, stringResource(autoPlayModeLabel(it))) },
            selectedValue = autoPlayMode,
            onSelect = { mode ->
                viewModel.setAutoPlayMode(mode)
                autoPlayDialog = false
            },
            onDismiss = { autoPlayDialog = false },
        )
    }
    // These dialogs belong to the full pane. In the essential pane the rows that open them are not
    // composed.
    if (withSubtitles) {
        ShowOptionDialog(openDialog, playback, viewModel::updatePlaybackSettings) { openDialog = null }
        // The title resource that a row's callback stores in videoDialog also picks which picker
        // opens. A null or unmatched value shows nothing. Each branch clears videoDialog on select
        // and on dismiss, which starts the refocus effect.
        when (videoDialog) {
            // The decoder picker writes decoderMode into the playback settings by copy, then
            // closes.
            R.string.decoder_mode_title -> showDecoderModePicker(playback.decoderMode, { mode ->
                viewModel.updatePlaybackSettings { it.copy(decoderMode = mode) }
                videoDialog = null
            }) { videoDialog = null }
            R.string.dv_mode -> DolbyVisionModeDialog(playback.dolbyVisionMode, { mode ->
                viewModel.updatePlaybackSettings { it.copy(dolbyVisionMode = mode) }
                videoDialog = null
            }) { videoDialog = null }
            // The preferred and fallback language rows share one picker. The store key follows
            // from which title opened it, and the selected code is read from the matching setting.
            // The picker includes an off entry.
            R.string.audio_preferred_language, R.string.audio_fallback_language -> {
                val key = if (videoDialog == R.string.audio_preferred_language) viewModel.store.preferredAudioLanguageKey else viewModel.store.secondaryAudioLanguageKey
                languagePickerDialog(
                    title = stringResource(videoDialog!!),
                    selectedCode = if (key == viewModel.store.preferredAudioLanguageKey) settings.preferredAudioLanguage else settings.secondaryAudioLanguage,
                    includeOff = true,
                    onSelect = { code ->
                        viewModel.setAudioLanguage(key, code)
                        videoDialog = null
                    },
                ) { videoDialog = null }
            }
            // The options are the ChannelLayout values, each labelled with its value. Selecting
            // stores that value under channelLayoutKey.
            R.string.settings_audio_output -> UiSettings.singleSelectDialog(
                title = stringResource(R.string.settings_audio_output),
                options = ChannelLayout.entries.map { ChoiceItem(it, it.value) },
                selectedValue = settings.audioOutputChannels,
                onSelect = { layout ->
                    viewModel.setAudioOption(viewModel.store.channelLayoutKey, layout.value)
                    videoDialog = null
                },
                onDismiss = { videoDialog = null },
            )
            // The decoder priority is stored as a plain integer from 0 to 2, each with its label.
            // Picking the second entry stores 1 under decoderPriorityKey.
            R.string.audio_decoder_priority -> UiSettings.singleSelectDialog(
                title = stringResource(R.string.audio_decoder_priority),
                options = (0..2).map { ChoiceItem(it, stringResource(decoderPriorityLabel(it))) },
                selectedValue = settings.decoderPriority,
                onSelect = { mode ->
                    viewModel.setAudioOption(viewModel.store.decoderPriorityKey, mode)
                    videoDialog = null
                },
                onDismiss = { videoDialog = null },
            )
            // The help dialog uses the close label for its button, and both the button and dismiss
            // only close it.
            R.string.audio_video_help -> ConfirmDialog(
                stringResource(R.string.audio_video_help), stringResource(R.string.audio_video_help_text), stringResource(R.string.action_close),
                { videoDialog = null },
            ) { videoDialog = null }
        }
        // Profile and cache size each open P2pSettingsDialog on their own section. Turning the
        // cache off first asks for confirmation. Any other value, null included, shows nothing.
        when (torrentDialog) {
            SettingsDialog.TORRENT_PROFILE -> P2pSettingsDialog(TorrentSection.PROFILE, p2p, viewModel::updateP2pSettings) { torrentDialog = null }
            SettingsDialog.TORRENT_CACHE_SIZE -> P2pSettingsDialog(TorrentSection.CACHE, p2p, viewModel::updateP2pSettings) { torrentDialog = null }
            SettingsDialog.DISABLE_TORRENT_CACHE -> ConfirmDialog(
                stringResource(R.string.torrent_cache_enabled_title), stringResource(R.string.generic_confirm), stringResource(R.string.state_off),
                {
                    // Only confirming turns the cache off. Dismissing leaves cacheEnabled as it
                    // was.
                    viewModel.updateP2pSettings { it.copy(cacheEnabled = false) }
                    torrentDialog = null
                },
            ) { torrentDialog = null }
            else -> Unit
        }
    }
}

/**
 * Settings › Advanced: the experience mode entry (advanced or essential), then the performance switches of
 * SettingsViewModel2 (predictive back, external player by default, details posters, RGB565 images: the app restarts).
 */
@Composable
fun AdvancedSettingsContent(focusRequester: FocusRequester?, experienceModeViewModel: ExperienceModeViewModel) {
    // The advanced pane: the experience mode section in the space left over, then a header and a
    // card with the language row and four switches.
    val viewModel: SettingsViewModel2 = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The locale is read from storedAppLocale once, when the state is first remembered. After
    // that, only the picker's choice changes it.
    var selectedLocale by remember { mutableStateOf(storedAppLocale(context)) }
    var showLanguageDialog by remember { mutableStateOf(false) }
    // restartRequired becomes true when selectAppLocale reports that the change needs a restart.
    // From then on, the language row shows the restart hint.
    var restartRequired by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionGap)) {
        // weight(1f) gives the experience mode section the height left after the header and card
        // below it.
        Box(modifier = Modifier.weight(1f)) {
            ExperienceModeSection(experienceModeViewModel, focusRequester)
        }
        SettingsHeader(title = stringResource(R.string.settings_advanced_title), subtitle = stringResource(R.string.settings_advanced_warning))
        SettingsCardContainer(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
                // A non-empty locale tag is shown by its language label, and a missing tag shows
                // the device default. Once a restart is required, clicking recreates the Activity
                // instead of opening the picker. If the context is not an Activity, the click does
                // nothing.
                SettingsItem(
                    title = stringResource(R.string.settings_app_language),
                    subtitle = if (restartRequired) stringResource(R.string.settings_app_language_restart) else null,
                    value = selectedLocale?.takeIf { it.isNotEmpty() }?.let { OptionList.labelOf(OptionList.Language(it)) }
                        ?: stringResource(R.string.language_device_default),
                    onClick = { if (restartRequired) (context as? Activity)?.recreate() else showLanguageDialog = true },
                    modifier = Modifier.fillMaxWidth()
                )
                // Each switch sends its event with the negation of the value read at the last
                // composition.
                SettingsToggleItem(
                    title = stringResource(R.string.settings_predictive_back_animations),
                    subtitle = null,
                    checked = state.predictiveBackAnimationsEnabled,
                    onToggle = { viewModel.onEvent(SettingsEvent.SetPredictiveBackAnimationsEnabled(!state.predictiveBackAnimationsEnabled)) },
                    modifier = Modifier.fillMaxWidth()
                )
                SettingsToggleItem(
                    title = stringResource(R.string.settings_external_player_default),
                    subtitle = null,
                    checked = state.player,
                    onToggle = { viewModel.onEvent(UpdatePlayerSettings(!state.player)) },
                    modifier = Modifier.fillMaxWidth()
                )
                SettingsToggleItem(
                    title = stringResource(R.string.settings_details_posters),
                    subtitle = null,
                    checked = state.content,
                    onToggle = { viewModel.onEvent(UpdateContentPreferenceSettings(!state.content)) },
                    modifier = Modifier.fillMaxWidth()
                )
                SettingsToggleItem(
                    title = stringResource(R.string.settings_rgb565_images),
                    subtitle = stringResource(R.string.settings_rgb565_images_desc),
                    checked = state.rgb565Enabled,
                    onToggle = { viewModel.onEvent(SetRgb565Enabled(!state.rgb565Enabled)) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
    // The picker lists the device default as an extra entry, and choosing it stores a null tag.
    // selectedLocale is updated whatever selectAppLocale returns, and the picker then closes.
    if (showLanguageDialog) {
        languagePickerDialog(
            title = stringResource(R.string.settings_app_language),
            selectedCode = selectedLocale ?: "",
            includeOff = false,
            extraOptions = listOf("" to stringResource(R.string.language_device_default)),
            onSelect = { code ->
                val localeTag = code?.takeIf { it.isNotEmpty() }
                if (selectAppLocale(context, selectedLocale, localeTag)) restartRequired = true
                selectedLocale = localeTag
                showLanguageDialog = false
            },
            onDismiss = { showLanguageDialog = false }
        )
    }
}

/** Settings › Integration › AnimeSkip: on or off, and the client id, typed in a dialog. */
@Composable
fun QuaternaryIntegrationSettings(focusRequester: FocusRequester) {
    // The AnimeSkip pane: an on/off switch and a client-id row that opens a text dialog.
    val viewModel: AnimeSkipSettingsViewModel = hiltViewModel()
    val enabled by viewModel.enabled.collectAsStateWithLifecycle()
    val clientId by viewModel.clientId.collectAsStateWithLifecycle()
    var editingClientId by remember { mutableStateOf(false) }
    SettingsSectionPane(stringResource(R.string.animeskip_settings_title), stringResource(R.string.animeskip_settings_desc)) {
        Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            SettingsToggleItem(
                title = stringResource(R.string.animeskip_settings_enabled),
                subtitle = null,
                checked = enabled,
                onToggle = { viewModel.setEnabled(!enabled) },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
            )
            // The client-id row is disabled while AnimeSkip is off. A blank id shows the not-set
            // text instead.
            SettingsItem(
                title = stringResource(R.string.animeskip_settings_client_id),
                subtitle = null,
                value = clientId.ifBlank { stringResource(R.string.debrid_not_set) },
                onClick = { editingClientId = true },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled
            )
        }
    }
    // Submitting saves the typed id and closes right away, without waiting for the view model.
    // Dismissing closes without saving.
    if (editingClientId) {
        OptionInputDialog(
            title = stringResource(R.string.animeskip_settings_client_id),
            current = clientId,
            singleLine = true,
            presets = emptyList(),
            onSubmit = { value ->
                viewModel.setClientId(value)
                editingClientId = false
            },
            onDismiss = { editingClientId = false }
        )
    }
}

/** Settings › Account: the app account's state; the entry opens the account page. */
@Composable
fun ProfileSectionContent(
    viewModel: ProfileSettingsViewModel,
    uiState: AuthState,
    onOpen: () -> Unit,
    focusRequester: FocusRequester?
) {
    // Only AuthState.FullAccount shows as signed in, and any other state shows signed out. This
    // row is placed directly, without a SettingsSectionPane around it.
    SettingsItem(
        title = stringResource(R.string.account_title),
        subtitle = stringResource(if (uiState is AuthState.FullAccount) R.string.account_signed_in else R.string.account_signed_out),
        onClick = onOpen,
        modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
    )
}

/** Settings › Watch party: opens the watch-party page. */
@Composable
fun WatchPartySettingsContent(onOpen: () -> Unit, focusRequester: FocusRequester?) {
    // The pane holds a single row, which takes the pane's focus and calls onOpen.
    SettingsSectionPane(stringResource(R.string.party_title), stringResource(R.string.party_caption)) {
        SettingsItem(
            title = stringResource(R.string.party_header),
            subtitle = null,
            onClick = onOpen,
            modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
        )
    }
}

/** Settings › About: supporters and contributors, then licences and attributions. */
@Composable
fun AboutSettingsContent(onPrimaryAction: () -> Unit, onSecondaryAction: () -> Unit, focusRequester: FocusRequester?) {
    // The supporters row takes the pane's focus and calls onPrimaryAction. The licences row calls
    // onSecondaryAction.
    SettingsSectionPane(stringResource(R.string.about_title), stringResource(R.string.settings_about_desc)) {
        Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            SettingsItem(
                title = stringResource(R.string.about_supporters),
                subtitle = stringResource(R.string.credits_thanks_desc),
                onClick = onPrimaryAction,
                modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
            )
            SettingsItem(
                title = stringResource(R.string.about_licences),
                subtitle = stringResource(R.string.credits_apache_desc),
                onClick = onSecondaryAction,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/** Settings › Appearance: the theme, font and settings style that ThemeViewModel offers. */
@Composable
fun AppearanceSettingsContent(focusRequester: FocusRequester?) {
    // The appearance pane. Each row reads the current value from the ThemeViewModel state and
    // sends an event with the next value of the matching available list.
    val viewModel: ThemeViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    SettingsSectionPane(stringResource(R.string.appearance_title), stringResource(R.string.appearance_desc)) {
        Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
            // Each entry shows the current value and moves to the next available one, wrapping at
            // the end of the list.
            SettingsItem(
                title = stringResource(R.string.appearance_theme),
                subtitle = null,
                value = stringResource(themeLabel(state.theme)),
                onClick = { viewModel.onEvent(SetThemeEvent(state.availableThemes.nextAfter(state.theme))) },
                modifier = Modifier.fillMaxWidth().focusRequesterOrSelf(focusRequester)
            )
            // state.font must be one of the fonts in subtitleFontFamilies. first throws when none
            // matches.
            SettingsItem(
                title = stringResource(R.string.appearance_font),
                subtitle = null,
                value = subtitleFontLabel(subtitleFontFamilies.first { it.font == state.font }),
                onClick = { viewModel.onEvent(SetFontEvent(state.availableFonts.nextAfter(state.font))) },
                modifier = Modifier.fillMaxWidth()
            )
            SettingsItem(
                title = stringResource(R.string.appearance_settings_style),
                subtitle = null,
                value = stringResource(settingsStyleLabel(state.uiStyle)),
                onClick = { viewModel.onEvent(SetUiStyleEvent(state.availableUiStyles.nextAfter(state.uiStyle))) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * An empty list leaves the value unchanged. Otherwise the next index wraps around. With [A, B, C],
 * C gives (2 + 1) % 3 = 0, which is A, and a value not in the list gives (-1 + 1) % 3 = 0, which
 * is also A.
 */
private fun <T> List<T>.nextAfter(current: T): T =
    if (isEmpty()) current else this[(indexOf(current) + 1) % size]

/** Settings › Layout: the home layout settings page; in essential mode only the home layout. */
@Composable
fun LayoutSettingsContent(focusRequester: FocusRequester?, isEssentialMode: Boolean) {
    // HomeLayoutSettingsScreen is called directly with the current composer and explicit integer
    // arguments. The focusRequester and essential flag are passed through unchanged, with null as
    // the first argument.
    HomeLayoutSettingsScreen(null, focusRequester, isEssentialMode, currentComposer, 0, 1)
}

/** Settings › Tracking: the tracking settings screen with its own view models. */
@Composable
fun TrackingSettingsContent(focusRequester: FocusRequester?) {
    // TrackingSettingsScreen is called the same way, with four null arguments, the focusRequester
    // and the current composer.
    SelectorDialog.TrackingSettingsScreen(null, null, null, null, focusRequester, currentComposer, 0)
}

/** A category that the rail does not know draws nothing. */
@Composable
fun UnlistedCategoryContent() {
    // The empty Box still fills the pane's space, so the layout around it keeps its size.
    Box(modifier = Modifier.fillMaxSize())
}

/** The theme's name, as Settings › Appearance shows it. */
private fun themeLabel(theme: AppTheme): Int = when (theme) {
    // Each AppTheme value has its own string. The when is an expression with no else, so a new
    // theme value fails to compile here until it gets a label.
    AppTheme.WHITE -> R.string.theme_white
    AppTheme.CRIMSON -> R.string.theme_crimson
    AppTheme.OCEAN -> R.string.theme_ocean
    AppTheme.VIOLET -> R.string.theme_violet
    AppTheme.EMERALD -> R.string.theme_emerald
    AppTheme.AMBER -> R.string.theme_amber
    AppTheme.ROSE -> R.string.theme_rose
    AppTheme.GOLD -> R.string.theme_gold
    AppTheme.JADE -> R.string.theme_jade
    AppTheme.ROSE_GOLD -> R.string.theme_rose_gold
    AppTheme.ARCTIC_BLUE -> R.string.theme_arctic_blue
    AppTheme.GRAPHITE -> R.string.theme_graphite
    AppTheme.CUSTOM -> R.string.theme_custom
}

/** The settings style's name, as Settings › Appearance shows it. */
private fun settingsStyleLabel(style: SettingsUiStyle): Int = when (style) {
    // AUTO has its own label like the other styles, so cycling through the styles shows AUTO by
    // name.
    SettingsUiStyle.AUTO -> R.string.settings_style_auto
    SettingsUiStyle.CLASSIC -> R.string.settings_style_classic
    SettingsUiStyle.ZEN -> R.string.settings_style_zen
    SettingsUiStyle.HORIZON -> R.string.settings_style_horizon
}

/** The auto-play mode's name, as its picker lists it. */
private fun autoPlayModeLabel(mode: AutoPlayMode): Int = when (mode) {
    // The row's subtitle uses this label, so a stored REGEX_MATCH mode still shows its name even
    // though the picker does not offer it.
    AutoPlayMode.MANUAL -> R.string.autoplay_mode_manual
    AutoPlayMode.FIRST_STREAM -> R.string.autoplay_mode_first_stream
    AutoPlayMode.REGEX_MATCH -> R.string.autoplay_mode_regex
}

/** The decoder choice's name, as its picker lists it. */
fun decoderModeLabel(mode: DecoderMode): Int = when (mode) {
    // There is one string per DecoderMode value. The when has no else, so a new mode must be given
    // a label here.
    DecoderMode.AUTO_SAFE -> R.string.decoder_mode_auto
    DecoderMode.HARDWARE_COPY -> R.string.decoder_mode_copy
    DecoderMode.HARDWARE_DIRECT -> R.string.decoder_mode_direct
    DecoderMode.DISABLED -> R.string.decoder_mode_disabled
    DecoderMode.LEGACY_DIRECT_COPY -> R.string.decoder_mode_legacy
}

/** The Dolby Vision mode's name, as its picker lists it. */
fun dolbyVisionModeLabel(mode: DolbyVisionMode): Int = when (mode) {
    // There is one string per DolbyVisionMode value, with OFF labelled separately from STRIP_DV.
    DolbyVisionMode.AUTO -> R.string.dv_mode_auto
    DolbyVisionMode.HDR10_BASE_LAYER -> R.string.dv_mode_hdr10
    DolbyVisionMode.DV81_LIBDOVI -> R.string.dv_mode_dv81
    DolbyVisionMode.STRIP_DV -> R.string.dv_mode_strip
    DolbyVisionMode.OFF -> R.string.dv_mode_off
}
