/*
 * Backs the home and layout settings screens. Each stored layout preference is mirrored into one
 * UI state flow, so the screen always shows what the data store holds. Settings actions arrive
 * through onEvent; most of them only write to the store when the value differs, and the change
 * reaches the UI later through the matching collector rather than being set directly. A second
 * flow lists the addon catalogs as home rows for reordering and hiding. Two small local web
 * servers let a phone send a badge source URL or a poster URL pattern; each one's address is shown
 * as a QR code in its own state flow.
 */
package unnamed

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sysalin.tv.core.server.CustomPosterConfigServer
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout

import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.sortedByCatalogOrder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds one mutable state flow for the screen, one for the badge page and one for the poster page.
 * It also holds at most one running server of each kind; that is why each start method stops its
 * earlier server first, and why onCleared stops both.
 */
class HomeSettingsViewModel(
    internal val context: Context,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    traktSettingsDataStore: TraktSettingsDataStore,
    private val trailerSettingsDataStore: TrailerSettingsDataStore,
    private val addonRepository: AddonRepository,
    private val metaRepository: MetaRepository,
    private val homeCatalogSettingsSyncService: HomeCatalogSettingsSyncService
) : ViewModel() {

    /**
     * The placeholder state that the screen sees until each preference collector has emitted.
     * homeLayoutLoaded starts false, so the screen can tell the placeholder MODERN layout from a
     * stored one. The 126, 189 and 12 here are the same poster width, height and corner radius
     * that ResetPosterSize compares against.
     */
    private val _uiState = MutableStateFlow(
        HomeSettingsUiState(
            HomeLayout.MODERN, false, emptyList(), emptyList(), false, false, false, false, false, true,
            DiscoverLocation.IN_SEARCH, DiscoverLocation.IN_SEARCH, true, true, true, false, true, 3, false, true,
            FocusedPosterTrailerPlaybackTarget.HERO_MEDIA, 126, 189, 12, CardDepthStyle(), false, false,
            EpisodeOptionsOverlayStyle.BLUR, HomeImdbRatingsVisibility.SHOW_ALL, DetailImdbRatingsVisibility.SHOW_ALL,
            false, true, true, true, 7, false, true, true, false, false,
            true, true, true, true, ContinueWatchingSortMode.DEFAULT, ContinueWatchingCardStyle.CARD, "",
            RowType.defaultEnabledRows, false, false
        )
    )
    /**
     * The read-only view of the screen state; only this class writes to it, through update, so
     * changes from many collectors are applied one at a time.
     */
    val uiState: StateFlow<HomeSettingsUiState> = _uiState.asStateFlow()

    private val appContext by lazy { context.applicationContext }

    /**
     * Starts from a default CatalogSettings until the badge preferences collector below emits the
     * stored options; the QR code fields are filled only by the badge server methods.
     */
    private val _catalogUiState = MutableStateFlow(CatalogUiState(CatalogSettings(), false, null, null, null))
    val catalogUiState: StateFlow<CatalogUiState> = _catalogUiState.asStateFlow()

    /** The stores under the names the settings actions read them by. */
    val uiSettings: LayoutPreferenceDataStore get() = layoutPreferenceDataStore
    val streamBadgeSettings: StreamBadgeSettingsDataStore get() = streamBadgeSettingsDataStore

    /**
     * Set by startStreamBadgeQrMode and cleared by stopStreamBadgeQrMode and onCleared; it is null
     * whenever no badge page is running.
     */
    private var streamBadgeConfigServer: StreamBadgeConfigServer? = null
    /**
     * Same lifecycle as the badge server field, driven by startCustomPosterQrMode,
     * stopCustomPosterQrMode and onCleared.
     */
    private var customPosterConfigServer: CustomPosterConfigServer? = null

    init {
        // Mirror each stored preference into the UI state.
        viewModelScope.launch {
            // Each preference gets its own coroutine because collect suspends for as long as the
            // flow lives; collecting two flows in one coroutine would never reach the second.
            // update applies copy as an atomic read-modify-write, so fields written by other
            // collectors at the same time are not lost.
            layoutPreferenceDataStore.selectedLayout.collect { layout ->
                _uiState.update { it.copy(homeLayout = layout, homeLayoutLoaded = true) }
            }
        }
        // The stored catalog order feeds catalogEntries through uiState, so a reorder saved by
        // moveCatalog shows up in the list once this collector re-emits.
        viewModelScope.launch {
            layoutPreferenceDataStore.catalogOrder.collect { value -> _uiState.update { it.copy(catalogOrder = value) } }
        }
        viewModelScope.launch {
            // toggleCatalog reads this mirrored set to decide whether to add or remove a key, so
            // it flips the last value this collector delivered.
            layoutPreferenceDataStore.disabledCatalogs.collect { value -> _uiState.update { it.copy(disabledCatalogs = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.modernSidebarEnabled.collect { value -> _uiState.update { it.copy(modernSidebarEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.modernSidebarBlurEnabled.collect { value -> _uiState.update { it.copy(modernSidebarBlurEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.useSeparateFantasyBackdrop.collect { value -> _uiState.update { it.copy(useSeparateFantasyBackdrop = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.useSeparateLandscapePoster.collect { value -> _uiState.update { it.copy(useSeparateLandscapePoster = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.typeLabelMode.collect { value -> _uiState.update { it.copy(typeLabelMode = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.focusCatalogName.collect { value -> _uiState.update { it.copy(focusCatalogName = value) } }
        }
        viewModelScope.launch {
            // SetDiscoverLocation writes this field directly as well, so the collector and the
            // event can both set it; each writes the same value.
            layoutPreferenceDataStore.discoverLocation.collect { value -> _uiState.update { it.copy(discoverLocation = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.carouselAutoScrollEnabled.collect { value -> _uiState.update { it.copy(carouselAutoScrollEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.gridFocusExpandEnabled.collect { value -> _uiState.update { it.copy(gridFocusExpandEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.gridFocusCatalogNameEnabled.collect { value -> _uiState.update { it.copy(gridFocusCatalogNameEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.gridFocusPosterTrailerEnabled.collect { value -> _uiState.update { it.copy(gridFocusPosterTrailerEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.catalogNetworkLogoMode.collect { value -> _uiState.update { it.copy(catalogNetworkLogoMode = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.heroHold.collect { value -> _uiState.update { it.copy(heroHold = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.collapseHeroOnScroll.collect { value -> _uiState.update { it.copy(collapseHeroOnScroll = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.removeFocusedHeroGlow.collect { value -> _uiState.update { it.copy(removeFocusedHeroGlow = value) } }
        }
        viewModelScope.launch {
            // The store's flow is named for the poster backdrop trailer target, but it lands in
            // focusedTrailerTarget; SetFocusedPosterBackdropTrailerPlaybackTarget compares against
            // that field.
            layoutPreferenceDataStore.focusedPosterBackdropTrailerPlaybackTarget.collect { value -> _uiState.update { it.copy(focusedTrailerTarget = value) } }
        }
        viewModelScope.launch {
            // posterCardWidth, posterCardHeight and posterCardCornerRadius are collected
            // separately, so after resetPosterSize the three fields may update in separate
            // emissions.
            layoutPreferenceDataStore.posterCardWidth.collect { value -> _uiState.update { it.copy(posterCardWidth = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.posterCardHeight.collect { value -> _uiState.update { it.copy(posterCardHeight = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.posterCardCornerRadius.collect { value -> _uiState.update { it.copy(posterCardCornerRadius = value) } }
        }
        viewModelScope.launch {
            // The whole CardDepthStyle arrives as one value; the card depth events read its parts
            // from this copy, and ResetCardDepth compares the whole of it.
            layoutPreferenceDataStore.cardDepthStyle.collect { value -> _uiState.update { it.copy(cardDepthStyle = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.blurUnwatchedEpisodes.collect { value -> _uiState.update { it.copy(blurUnwatchedEpisodes = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.spoilerBlurEnabled.collect { value -> _uiState.update { it.copy(spoilerBlurEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.episodeOptionsOverlayStyle.collect { value -> _uiState.update { it.copy(episodeOptionsStyle = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.homeImdbRatingsVisibility.collect { value -> _uiState.update { it.copy(homeImdbRatingsVisibility = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.detailImdbRatingsVisibility.collect { value -> _uiState.update { it.copy(detailImdbRatingsVisibility = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.hideUnreleasedContent.collect { value -> _uiState.update { it.copy(hideUnreleasedContent = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.progressiveCatalogLoading.collect { value -> _uiState.update { it.copy(progressiveCatalogLoading = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.libraryEnabled.collect { value -> _uiState.update { it.copy(libraryEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.libraryShowTabs.collect { value -> _uiState.update { it.copy(libraryShowTabs = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.libraryTabsPerRow.collect { value -> _uiState.update { it.copy(libraryTabsPerRow = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingEnabled.collect { value -> _uiState.update { it.copy(continueWatchingEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingEnabledByOtherProfile.collect { value -> _uiState.update { it.copy(continueWatchingEnabledByOtherProfile = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingPersistBetweenProfiles.collect { value -> _uiState.update { it.copy(continueWatchingPersistBetweenProfiles = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingFromScratchEnabled.collect { value -> _uiState.update { it.copy(continueWatchingFromScratchEnabled = value) } }
        }
        viewModelScope.launch {
            // One of the continue-watching filters; like the others it is only mirrored here, and
            // the value reaches the state only through this collector.
            layoutPreferenceDataStore.continueWatchingFromScratchFilterWatchCount.collect { value -> _uiState.update { it.copy(continueWatchingFromScratchFilterWatchCount = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingFromScratchFilterRewatched.collect { value -> _uiState.update { it.copy(continueWatchingFromScratchFilterRewatched = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingFromScratchFilterAnime.collect { value -> _uiState.update { it.copy(continueWatchingFromScratchFilterAnime = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingSourceMergeEnabled.collect { value -> _uiState.update { it.copy(continueWatchingSourceMergeEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingEnabledForGuest.collect { value -> _uiState.update { it.copy(continueWatchingEnabledForGuest = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingSortMode.collect { value -> _uiState.update { it.copy(sortMode = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.continueWatchingCardStyle.collect { value -> _uiState.update { it.copy(cardStyle = value) } }
        }
        viewModelScope.launch {
            // Starts from RowType.defaultEnabledRows in the placeholder state; SetRowTypeAction
            // writes to the store and the new set arrives here.
            layoutPreferenceDataStore.enabledRowTypes.collect { value -> _uiState.update { it.copy(enabledRowTypes = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.heroDescriptionAutoHideEnabled.collect { value -> _uiState.update { it.copy(heroDescriptionAutoHideEnabled = value) } }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.heroDescriptionAutoScrollEnabled.collect { value -> _uiState.update { it.copy(heroDescriptionAutoScrollEnabled = value) } }
        }
        // One collector per DisplayToggle entry, so a new entry in that enum is mirrored with no
        // other change here; withDisplayToggle folds each value into the state for its own toggle.
        for (toggle in DisplayToggle.entries) {
            viewModelScope.launch {
                // The toggle variable is captured per iteration, so each coroutine keeps its own
                // toggle for as long as it collects.
                layoutPreferenceDataStore.displayToggle(toggle).collect { value -> _uiState.update { it.withDisplayToggle(toggle, value) } }
            }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.trailerDelaySeconds.collect { value -> _uiState.update { it.copy(trailerDelaySeconds = value) } }
        }
        // The badge options fill the badge part of the layout screen's state.
        viewModelScope.launch {
            // This is the only writer of settings in the badge state; the badge setter methods
            // below write to the store and rely on this collector to show the result.
            streamBadgeSettingsDataStore.preferences.collect { value -> _catalogUiState.update { it.copy(settings = value) } }
        }
    }

    /**
     * Declared after the init block, so it is initialised after the collectors are launched; none
     * of them touch it. Only the poster server methods change it.
     */
    private val _detailUiState = MutableStateFlow(DetailUiState(false, null, null, null))
    /**
     * Exposed again below as posterQrState.
     */
    val detailUiState: StateFlow<DetailUiState> = _detailUiState.asStateFlow()

    /**
     * Routes every settings action to the data store. Most branches first compare the action's
     * value with the mirrored state and skip the write when it is unchanged, so repeated clicks or
     * repeated focus events cause no store writes. Each write runs in its own coroutine, so
     * onEvent returns at once and gives no ordering between two quick actions.
     */
    fun onEvent(event: SettingsAction) {
        when (event) {
            is SetHomeLayout -> {
                // The layout is written even when it equals the state, as long as the stored value
                // has not loaded yet. For example, before the first emission the state says
                // MODERN; choosing MODERN then still stores it, where a plain equality check would
                // skip it.
                if (_uiState.value.homeLayout != event.layout || !_uiState.value.homeLayoutLoaded) {
                    viewModelScope.launch {
                        layoutPreferenceDataStore.setLayout(event.layout)
                        // Sets the state right after the write, so the chosen layout shows without
                        // waiting for the collector; the collector later delivers the same value.
                        _uiState.update { it.copy(homeLayout = event.layout, homeLayoutLoaded = true) }
                    }
                }
            }

            is SetHomeStringValue -> viewModelScope.launch {
                // No comparison here, so every such action writes, even a repeat of the stored
                // value.
                layoutPreferenceDataStore.setHomeStringValue(event.value)
            }

            is SetModernSidebarEnabled -> {
                // Skips the write when the value matches; the state changes only when the store's
                // flow re-emits into the collector for this field.
                if (_uiState.value.modernSidebarEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setModernSidebarEnabled(event.value) }
                }
            }

            is SetModernSidebarBlurEnabled -> {
                if (_uiState.value.modernSidebarBlurEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setModernSidebarBlurEnabled(event.value) }
                }
            }

            is SetUseSeparateFantasyBackdrop -> {
                if (_uiState.value.useSeparateFantasyBackdrop != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setUseSeparateFantasyBackdrop(event.value) }
                }
            }

            is SetUseSeparateLandscapePoster -> {
                if (_uiState.value.useSeparateLandscapePoster != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setUseSeparateLandscapePoster(event.value) }
                }
            }

            is SetTypeLabelMode -> {
                if (_uiState.value.typeLabelMode != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setTypeLabelMode(event.value) }
                }
            }

            is SetFocusCatalogName -> {
                if (_uiState.value.focusCatalogName != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setFocusCatalogName(event.value) }
                }
            }

            is SetDiscoverLocation -> {
                // Like SetHomeLayout, this branch sets the state itself after the store write, but
                // it has no loaded flag, so before the first emission choosing IN_SEARCH (the
                // placeholder) is skipped.
                if (_uiState.value.discoverLocation != event.location) {
                    viewModelScope.launch {
                        layoutPreferenceDataStore.setDiscoverLocation(event.location)
                        _uiState.update { it.copy(discoverLocation = event.location) }
                    }
                }
            }

            is SetCarouselAutoScrollEnabled -> {
                // The same guard pattern holds for each plain toggle below: the comparison uses
                // the mirrored value, so it can be stale by one emission while a write is still in
                // flight.
                if (_uiState.value.carouselAutoScrollEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setCarouselAutoScrollEnabled(event.value) }
                }
            }

            is SetGridFocusExpandEnabled -> {
                if (_uiState.value.gridFocusExpandEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setGridFocusExpandEnabled(event.value) }
                }
            }

            is SetGridFocusCatalogNameEnabled -> {
                if (_uiState.value.gridFocusCatalogNameEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setGridFocusCatalogNameEnabled(event.value) }
                }
            }

            is SetGridFocusPosterTrailerEnabled -> {
                if (_uiState.value.gridFocusPosterTrailerEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setGridFocusPosterTrailerEnabled(event.value) }
                }
            }

            is SetCatalogNetworkLogoMode -> {
                // The mode's type comes from the event and state fields, not from this class; the
                // equality check works for whatever type both use.
                if (_uiState.value.catalogNetworkLogoMode != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setCatalogNetworkLogoMode(event.value) }
                }
            }


            is SetHeroHold -> {
                if (_uiState.value.heroHold != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setHeroHold(event.value) }
                }
            }

            is SetCollapseHeroOnScroll -> {
                if (_uiState.value.collapseHeroOnScroll != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setCollapseHeroOnScroll(event.value) }
                }
            }

            is SetRemoveFocusedHeroGlow -> {
                if (_uiState.value.removeFocusedHeroGlow != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setRemoveFocusedHeroGlow(event.value) }
                }
            }

            is SetFocusedPosterBackdropTrailerPlaybackTarget -> {
                // Compares against focusedTrailerTarget, the field the matching collector fills
                // from the store.
                if (_uiState.value.focusedTrailerTarget != event.target) {
                    viewModelScope.launch {
                        layoutPreferenceDataStore.setFocusedPosterBackdropTrailerPlaybackTarget(event.target)
                    }
                }
            }

            is SetPosterCardWidth -> {
                // Only the width is set here; ResetPosterSize puts it back to 126 along with the
                // height and radius.
                if (_uiState.value.posterCardWidth != event.value) {
                    viewModelScope.launch {
                        layoutPreferenceDataStore.setPosterCardWidth(event.value)
                    }
                }
            }

            is SetPosterCardCornerRadius -> {
                // The corner radius is compared with the mirrored value, which starts at 12 until
                // the store emits.
                if (_uiState.value.posterCardCornerRadius != event.value) {
                    viewModelScope.launch {
                        layoutPreferenceDataStore.setPosterCardCornerRadius(event.value)

                    }
                }
            }

            is SetCardDepthEnabled -> {
                // Each card depth action compares one part of the mirrored CardDepthStyle, so
                // changing one part leaves the others as they are in the store.
                if (_uiState.value.cardDepthStyle.enabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setCardDepthEnabled(event.value) }
                }
            }

            is SetCardDepthEdgeStrength -> {
                if (_uiState.value.cardDepthStyle.edgeStrength != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setCardDepthEdgeStrength(event.value) }
                }
            }

            is SetCardDepthSheenStrength -> {
                if (_uiState.value.cardDepthStyle.sheenStrength != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setCardDepthSheenStrength(event.value) }
                }
            }

            is SetCardDepthEdgeCoverage -> {
                if (_uiState.value.cardDepthStyle.edgeCoverage != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setCardDepthEdgeCoverage(event.value) }
                }
            }

            is SetCardDepthSurfaceEnabled -> {
                // Reads the flag for just this surface from the mirrored style and writes only
                // when it would flip.
                val current = _uiState.value.cardDepthStyle.isSurfaceEnabled(event.surface)
                if (current != event.enabled) {
                    viewModelScope.launch {
                        layoutPreferenceDataStore.setCardDepthSurfaceEnabled(event.surface, event.enabled)
                    }
                }
            }

            // A reset is written only when the style differs from a freshly built
            // CardDepthStyle(), the same default the initial state uses; if all parts already
            // match, nothing is stored.
            ResetCardDepth -> {
                val current = _uiState.value.cardDepthStyle
                val defaults = CardDepthStyle()
                if (current != defaults) {
                    viewModelScope.launch { layoutPreferenceDataStore.resetCardDepthStyle() }
                }
            }

            is SetBlurUnwatchedEpisodesAction -> {
                // This action's value is named enabled, not value; the guard works as in the other
                // branches.
                if (_uiState.value.blurUnwatchedEpisodes != event.enabled) {
                    viewModelScope.launch { layoutPreferenceDataStore.setBlurUnwatchedEpisodes(event.enabled) }
                }
            }

            is SetSpoilerBlurEnabled -> {
                if (_uiState.value.spoilerBlurEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setSpoilerBlurEnabled(event.value) }
                }
            }

            is SetEpisodeOptionsOverlayStyle -> {
                if (_uiState.value.episodeOptionsStyle != event.style) {
                    viewModelScope.launch { layoutPreferenceDataStore.setEpisodeOptionsOverlayStyle(event.style) }
                }
            }

            is SetHomeImdbRatingsVisibility -> {
                if (_uiState.value.homeImdbRatingsVisibility != event.visibility) {
                    viewModelScope.launch { layoutPreferenceDataStore.setHomeImdbRatingsVisibility(event.visibility) }
                }
            }

            is SetDetailImdbRatingsVisibility -> {
                if (_uiState.value.detailImdbRatingsVisibility != event.visibility) {
                    viewModelScope.launch { layoutPreferenceDataStore.setDetailImdbRatingsVisibility(event.visibility) }
                }
            }

            is SetHideUnreleasedContent -> {
                // The guard compares the mirrored flag, so the push below happens only for a real
                // change.
                if (_uiState.value.hideUnreleasedContent != event.enabled) {
                    viewModelScope.launch {
                        layoutPreferenceDataStore.setHideUnreleasedContent(event.enabled)
                        // Runs in the same coroutine after the store write returns, so the pushed
                        // settings include the new flag; the string names which setting changed.
                        homeCatalogSettingsSyncService.pushSettings("hide_unreleased")
                    }
                }
            }

            is SetProgressiveCatalogLoading -> {
                if (_uiState.value.progressiveCatalogLoading != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setProgressiveCatalogLoading(event.value) }
                }
            }

            is SetLibraryEnabled -> {
                if (_uiState.value.libraryEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setLibraryEnabled(event.value) }
                }
            }

            is SetLibraryShowTabs -> {
                if (_uiState.value.libraryShowTabs != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setLibraryShowTabs(event.value) }
                }
            }

            is SetLibraryTabsPerRow -> {
                // The tabs-per-row count starts at 7 in the placeholder state; the number is
                // stored as given, with no range check here.
                if (_uiState.value.libraryTabsPerRow != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setLibraryTabsPerRow(event.value) }
                }
            }

            is SetContinueWatchingEnabled -> {
                if (_uiState.value.continueWatchingEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingEnabled(event.value) }
                }
            }

            is SetContinueWatchingEnabledByOtherProfile -> {
                if (_uiState.value.continueWatchingEnabledByOtherProfile != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingEnabledByOtherProfile(event.value) }
                }
            }

            is SetContinueWatchingPersistBetweenProfiles -> {
                if (_uiState.value.continueWatchingPersistBetweenProfiles != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingPersistBetweenProfiles(event.value) }
                }
            }

            is SetContinueWatchingFromScratchEnabled -> {
                if (_uiState.value.continueWatchingFromScratchEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingFromScratchEnabled(event.value) }
                }
            }

            is SetContinueWatchingFromScratchFilterWatchCount -> {
                // Compared and stored as given; any limits on the count are left to the store.
                if (_uiState.value.continueWatchingFromScratchFilterWatchCount != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingFromScratchFilterWatchCount(event.value) }
                }
            }

            is SetContinueWatchingFromScratchFilterRewatched -> {
                if (_uiState.value.continueWatchingFromScratchFilterRewatched != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingFromScratchFilterRewatched(event.value) }
                }
            }

            is SetContinueWatchingFromScratchFilterAnime -> {
                if (_uiState.value.continueWatchingFromScratchFilterAnime != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingFromScratchFilterAnime(event.value) }
                }
            }

            is SetContinueWatchingSourceMergeEnabled -> {
                if (_uiState.value.continueWatchingSourceMergeEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingSourceMergeEnabled(event.value) }
                }
            }

            is SetContinueWatchingEnabledForGuest -> {
                if (_uiState.value.continueWatchingEnabledForGuest != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingEnabledForGuest(event.value) }
                }
            }

            is SetContinueWatchingSortMode -> {
                // Compares against sortMode, the state field the continue-watching sort mode
                // collector fills.
                if (_uiState.value.sortMode != event.mode) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingSortMode(event.mode) }
                }
            }

            is SetContinueWatchingCardStyle -> {
                // Compares against cardStyle, the field the continue-watching card style collector
                // fills.
                if (_uiState.value.cardStyle != event.style) {
                    viewModelScope.launch { layoutPreferenceDataStore.setContinueWatchingCardStyle(event.style) }
                }
            }

            is SetHeroDescriptionAutoHideEnabled -> {
                if (_uiState.value.heroDescriptionAutoHideEnabled != event.value) {
                    viewModelScope.launch { layoutPreferenceDataStore.setHeroDescriptionAutoHideEnabled(event.value) }
                }
            }

            is SetHeroDescriptionAutoScrollEnabledAction -> {
                // This action names its value enabled; the state field it guards is
                // heroDescriptionAutoScrollEnabled.
                if (_uiState.value.heroDescriptionAutoScrollEnabled != event.enabled) {
                    viewModelScope.launch { layoutPreferenceDataStore.setHeroDescriptionAutoScrollEnabled(event.enabled) }
                }
            }

            ResetPosterSize -> {
                val current = _uiState.value
                // Any one of the three differing triggers a reset. For example, width 126, height
                // 189, radius 12 skips the write, but height 200 with the rest unchanged stores
                // the reset.
                if (current.posterCardWidth != 126 || current.posterCardHeight != 189 || current.posterCardCornerRadius != 12) {
                    viewModelScope.launch { layoutPreferenceDataStore.resetPosterSize() }
                }
            }

            is SetRowTypeAction -> {
                // No guard: enabling a row type that is already enabled still writes to the store.
                viewModelScope.launch {
                    layoutPreferenceDataStore.setRowTypeEnabled(event.rowType, event.enabled)
                }
            }

            is SetDisplayToggle -> {
                // Reads the current toggle from the state through displayToggle and writes only
                // when the action would change it.
                if (_uiState.value.displayToggle(event.toggle) != event.enabled) {
                    viewModelScope.launch { layoutPreferenceDataStore.setDisplayToggle(event.toggle, event.enabled) }
                }
            }

            is SetTrailerDelaySeconds -> {
                // Delay in seconds, compared and stored as given.
                if (_uiState.value.trailerDelaySeconds != event.seconds) {
                    viewModelScope.launch { layoutPreferenceDataStore.setTrailerDelaySeconds(event.seconds) }
                }
            }

            RefreshCatalogs -> {
                // Only signals the store; no preference value changes, so the state collectors
                // here do not re-emit because of it.
                viewModelScope.launch { layoutPreferenceDataStore.notifyCatalogSettingsChanged() }
            }
        }
    }


    /**
     * The enabled addons' catalogs as the home rows they make, in the stored order (catalogs not
     * yet ordered follow in addon order), each marked hidden when its key is disabled.
     */
    val catalogEntries: StateFlow<List<QrCatalogEntry>> =
        combine(addonRepository.addons, uiState) { addons, state ->
            val entries = addons.enabledAddons().flatMap { addon ->
                addon.catalogs.map { catalog ->
                    val key = catalogRowLegacyKey(addon.id, catalog.apiType, catalog.id)
                    // The hidden flag comes from the same uiState snapshot as the order, so
                    // toggling a catalog re-emits this list once the new disabled set flows back
                    // into uiState.
                    QrCatalogEntry(key, key, null, catalog.name, addon.displayName, catalog.apiType, key in state.disabledCatalogs)
                }
            }
            // The key lambda tells the sort which value to look up in the stored order.
            entries.sortedByCatalogOrder(state.catalogOrder) { it.key }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Moves the catalog [key] by [offset] places among the listed catalogs and stores the new order. */
    fun moveCatalog(key: String, offset: Int) {
        // Reads the current value of catalogEntries. While that flow has no subscriber, it may
        // still hold its initial empty list; key is then not found and nothing is stored.
        val keys = catalogEntries.value.map { it.key }.toMutableList()
        val from = keys.indexOf(key)
        // offset is relative to the key's current place: -1 moves one place up, +1 one place down.
        val to = from + offset
        // A key that is not listed, or a move past either end, returns without writing. For
        // example, moving the first key by -1 gives to = -1 and stops here.
        if (from < 0 || to !in keys.indices) return
        // removeAt runs before add. With [a,b,c,d], moving b by +2 gives from=1 and to=3; removing
        // b leaves [a,c,d], and add(3, b) gives [a,c,d,b], so b ends at index to. Moving d by -2
        // gives [a,d,b,c] in the same way.
        keys.add(to, keys.removeAt(from))
        viewModelScope.launch {
            // The full list of keys is saved, not a single move, so the stored order covers every
            // catalog listed at that moment.
            layoutPreferenceDataStore.saveOrder(keys)
            layoutPreferenceDataStore.notifyCatalogSettingsChanged()
            // Each call runs in order in one coroutine: save, notify, then push, so listeners and
            // the push see the saved order.
            homeCatalogSettingsSyncService.pushSettings("catalog_order")
        }
    }

    /** Shows or hides the catalog [key] on the home screen. */
    fun toggleCatalog(key: String) {
        // Uses the mirrored disabled set, so two quick toggles of the same key may both read the
        // old set before the first write comes back through the collector.
        val disabled = _uiState.value.disabledCatalogs
        // Flips membership: a disabled key is removed and shown again, otherwise it is added and
        // hidden.
        val updated = if (key in disabled) disabled - key else disabled + key
        viewModelScope.launch {
            layoutPreferenceDataStore.saveDisabledCatalogs(updated)
            layoutPreferenceDataStore.notifyCatalogSettingsChanged()
            // As in moveCatalog, the push follows the save and notify in the same coroutine.
            homeCatalogSettingsSyncService.pushSettings("catalog_visibility")
        }
    }

    /** The badge options and the badge config page's QR code, as the layout screen shows them. */
    val streamBadgeState: StateFlow<CatalogUiState> get() = catalogUiState

    /** The poster config page's QR code. */
    val posterQrState: StateFlow<DetailUiState> get() = detailUiState

    fun setShowFileSizeBadges(show: Boolean) {
        // Writes straight to the store under its key; the new value reaches the state through the
        // badge preferences collector in init.
        viewModelScope.launch { streamBadgeSettingsDataStore.set(streamBadgeSettingsDataStore.fileSizeKey, show) }
    }

    fun setShowAddonLogo(show: Boolean) {
        viewModelScope.launch { streamBadgeSettingsDataStore.set(streamBadgeSettingsDataStore.addonLogoKey, show) }
    }

    fun setStreamBadgePlacement(placement: BadgePlacement) {
        // Stores the enum constant's name, so renaming a BadgePlacement constant changes the
        // stored string.
        viewModelScope.launch { streamBadgeSettingsDataStore.set(streamBadgeSettingsDataStore.placementKey, placement.name) }
    }

    fun setShowBadgesInPlayer(show: Boolean) {
        viewModelScope.launch { streamBadgeSettingsDataStore.set(streamBadgeSettingsDataStore.otherFlagKey, show) }
    }

    fun setPlayerBadgeSource(source: String) {
        // The string is stored as given, with no check here.
        viewModelScope.launch { streamBadgeSettingsDataStore.set(streamBadgeSettingsDataStore.playerSourceKey, source) }
    }

    /**
     * Starts the badge config page, where a phone sends a badge source URL, and shows its address
     * as a QR code. Without a network address, or when no port is free, the state carries the error
     * instead; an earlier page is stopped first, so only one runs.
     */
    fun startStreamBadgeQrMode() {
        // A null result ends the method with the no-IP message in the state.
        val ip = com.sysalin.tv.core.server.DeviceIpAddress.get(context)
        if (ip == null) {
            // Returns before stopping any page already running, so an earlier page stays up when
            // no address is found.
            _catalogUiState.update { it.copy(error = context.getString(com.sysalin.tv.R.string.poster_config_qr_no_ip)) }
            return
        }
        // Stopping first frees the field and clears the shown QR code before a new server is
        // started.
        stopStreamBadgeQrMode()
        // The first callback gets the submitted source URL and stores it under textKey; the second
        // puts a server message into the state's error.
        val server = StreamBadgeConfigServer.startOnAvailablePort(
            { sourceUrl ->
                viewModelScope.launch { streamBadgeSettingsDataStore.set(streamBadgeSettingsDataStore.textKey, sourceUrl) }
                // The store write runs in its own coroutine, so the page is stopped without
                // waiting for the write to finish.
                stopStreamBadgeQrMode()
            },
            { message -> _catalogUiState.update { it.copy(error = message) } },
            context,
            {},
        )
        // Stored even when null, so the field is null whenever no server started.
        streamBadgeConfigServer = server
        if (server == null) {
            // isShowing is already false from the stop above, so only the error is set.
            _catalogUiState.update { it.copy(error = context.getString(com.sysalin.tv.R.string.poster_config_server_failed)) }
        } else {
            // Combines the device address with the port the server actually bound; for example,
            // port 8080 gives a URL ending in :8080.
            val url = "http://$ip:${server.listeningPort}"
            // The same URL is encoded in the QR code and shown as text, and any earlier error is
            // cleared.
            _catalogUiState.update { it.copy(isShowing = true, qrBitmap = qrBitmap(512, 4, url), displayUrl = url, error = null) }
        }
    }

    /**
     * Safe to call when no page runs: the null-safe stop does nothing, and the state is still
     * reset.
     */
    fun stopStreamBadgeQrMode() {
        streamBadgeConfigServer?.stop()
        streamBadgeConfigServer = null
        // Clears the QR fields but leaves error and settings as they are.
        _catalogUiState.update { it.copy(isShowing = false, qrBitmap = null, displayUrl = null) }
    }

    /**
     * Starts the poster config page, where a phone sends the poster URL pattern that replaces
     * catalog posters, and shows its address as a QR code; errors as for the badge page.
     */
    fun startCustomPosterQrMode() {
        // Same flow as the badge page, but all state goes to the poster state flow.
        val ip = com.sysalin.tv.core.server.DeviceIpAddress.get(context)
        if (ip == null) {
            _detailUiState.update { it.copy(error = context.getString(com.sysalin.tv.R.string.poster_config_qr_no_ip)) }
            return
        }
        stopCustomPosterQrMode()
        // The first callback gets the submitted pattern and stores it with
        // setPosterOverridePattern; the second puts a server message into the poster state's
        // error.
        val server = CustomPosterConfigServer.startOnAvailablePort(
            { pattern ->
                viewModelScope.launch { layoutPreferenceDataStore.setPosterOverridePattern(pattern) }
                // As with the badge page, the page closes right after the write is launched,
                // without waiting for it.
                stopCustomPosterQrMode()
            },
            { message -> _detailUiState.update { it.copy(error = message) } },
            context,
        )
        // Null when no server could start, which the branch below reports.
        customPosterConfigServer = server
        if (server == null) {
            _detailUiState.update { it.copy(error = context.getString(com.sysalin.tv.R.string.poster_config_server_failed)) }
        } else {
            val url = "http://$ip:${server.listeningPort}"
            // Shows the QR code and the URL and clears any earlier error in the poster state.
            _detailUiState.update { it.copy(isShowing = true, qrBitmap = qrBitmap(512, 4, url), displayUrl = url, error = null) }
        }
    }

    /**
     * Resets the poster QR fields whether or not a server was running.
     */
    fun stopCustomPosterQrMode() {
        customPosterConfigServer?.stop()
        customPosterConfigServer = null
        _detailUiState.update { it.copy(isShowing = false, qrBitmap = null, displayUrl = null) }
    }

    /**
     * Stops any page still running when the ViewModel is destroyed. viewModelScope is cancelled by
     * then, so the collectors and pending writes end along with it.
     */
    override fun onCleared() {
        streamBadgeConfigServer?.stop()
        streamBadgeConfigServer = null
        customPosterConfigServer?.stop()
        customPosterConfigServer = null
        super.onCleared()
    }
}
