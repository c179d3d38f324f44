/*
 * Builds eight settings pages from two private row helpers, plus sliders and headers: Toggle makes
 * on/off rows and Choice makes one-of-several rows. A toggle's action carries the negation of the
 * value it shows, while a choice's action carries the fixed value it stands for. Some rows appear
 * only while a parent setting is on. Hiding them sends nothing, so their stored values stay as
 * they are. Only the poster page also reaches outside onEvent, through onStartQr.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeLayout

// The pages of the layout settings (LayoutSection 0 to 7). Each shows the current values from
// uiState and hands every change to onEvent as a settings action.

@Composable
private fun Toggle(title: Int, description: Int, checked: Boolean, onToggle: () -> Unit) {
    // Both resource ids are resolved to text here, so each page passes only ids.
    SettingsToggleRow(stringResource(title), stringResource(description), checked, onToggle)
}

/** One choice among several: marked when it is the current one. */
@Composable
private fun Choice(title: Int, description: Int?, selected: Boolean, onSelect: () -> Unit) {
    // The description text goes in the icon slot and the check mark in the subtitle slot. A null
    // description gives a null icon, and an unselected choice gets no subtitle, so only the
    // current choice shows the mark.
    settingsItem(
        title = stringResource(title),
        icon = description?.let { stringResource(it) },
        subtitle = if (selected) "\u2713" else null,
        onClick = onSelect,
    )
}

@Composable
fun LayoutStyleSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit) {
    SectionHeader(stringResource(R.string.layout_section_home_layout), stringResource(R.string.layout_section_home_layout_desc))
    // A choice is marked by equality with homeLayout; picking the one already marked sends the
    // same action again.
    Choice(R.string.layout_home_layout_modern, R.string.layout_home_layout_modern_desc, uiState.homeLayout == HomeLayout.MODERN) {
        onEvent(SetHomeLayout(HomeLayout.MODERN))
    }
    Choice(R.string.layout_home_layout_grid, R.string.layout_home_layout_grid_desc, uiState.homeLayout == HomeLayout.GRID) {
        onEvent(SetHomeLayout(HomeLayout.GRID))
    }
}

@Composable
fun LayoutRowsSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit) {
    SectionHeader(stringResource(R.string.layout_section_rows), stringResource(R.string.layout_section_rows_desc))
    Toggle(R.string.layout_continue_watching, R.string.layout_continue_watching_desc, uiState.continueWatchingEnabled) {
        // The action carries the new value, the negation of what is shown: a row shown on sends
        // false.
        onEvent(SetContinueWatchingEnabled(!uiState.continueWatchingEnabled))
    }
    Toggle(R.string.layout_library_row, R.string.layout_library_row_desc, uiState.libraryEnabled) {
        onEvent(SetLibraryEnabled(!uiState.libraryEnabled))
    }
    // Library tabs only show while the library row is on; turning the row off hides this toggle
    // without sending SetLibraryShowTabs.
    if (uiState.libraryEnabled) {
        Toggle(R.string.layout_library_tabs, R.string.layout_library_tabs_desc, uiState.libraryShowTabs) {
            onEvent(SetLibraryShowTabs(!uiState.libraryShowTabs))
        }
    }
    // Progressive loading and hiding unreleased titles do not depend on the library toggle and
    // always show.
    Toggle(R.string.layout_progressive_loading, R.string.layout_progressive_loading_desc, uiState.progressiveCatalogLoading) {
        onEvent(SetProgressiveCatalogLoading(!uiState.progressiveCatalogLoading))
    }
    Toggle(R.string.layout_hide_unreleased, R.string.layout_hide_unreleased_desc, uiState.hideUnreleasedContent) {
        onEvent(SetHideUnreleasedContent(!uiState.hideUnreleasedContent))
    }
}

/**
 * On the hero page, the carousel toggle also decides whether the hold slider is composed at all.
 */
@Composable
fun LayoutHeroSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit) {
    SectionHeader(stringResource(R.string.layout_section_hero), stringResource(R.string.layout_section_hero_desc))
    Toggle(R.string.layout_carousel_auto_scroll, R.string.layout_carousel_auto_scroll_desc, uiState.carouselAutoScrollEnabled) {
        onEvent(SetCarouselAutoScrollEnabled(!uiState.carouselAutoScrollEnabled))
    }
    // The hold slider only shows while the carousel scrolls by itself.
    if (uiState.carouselAutoScrollEnabled) {
        // The range is 3 to 15 seconds in steps of 1, and the label adds an s, so 8 shows as 8s;
        // each move sends SetHeroHold.
        SettingsSlider(stringResource(R.string.layout_hero_hold), uiState.heroHold, "${uiState.heroHold}s", 3, 15, 1, { onEvent(SetHeroHold(it)) }, true)
    }
    // The rows from here on show whether or not auto-scroll is on.
    Toggle(R.string.layout_collapse_hero, R.string.layout_collapse_hero_desc, uiState.collapseHeroOnScroll) {
        onEvent(SetCollapseHeroOnScroll(!uiState.collapseHeroOnScroll))
    }
    Toggle(R.string.layout_remove_hero_glow, R.string.layout_remove_hero_glow_desc, uiState.removeFocusedHeroGlow) {
        onEvent(SetRemoveFocusedHeroGlow(!uiState.removeFocusedHeroGlow))
    }
    Toggle(R.string.layout_hero_description_hide, R.string.layout_hero_description_hide_desc, uiState.heroDescriptionAutoHideEnabled) {
        onEvent(SetHeroDescriptionAutoHideEnabled(!uiState.heroDescriptionAutoHideEnabled))
    }
    Toggle(R.string.layout_hero_description_scroll, R.string.layout_hero_description_scroll_desc, uiState.heroDescriptionAutoScrollEnabled) {
        onEvent(SetHeroDescriptionAutoScrollEnabledAction(!uiState.heroDescriptionAutoScrollEnabled))
    }
}

@Composable
fun LayoutCardsSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit) {
    SectionHeader(stringResource(R.string.layout_section_cards), stringResource(R.string.layout_section_cards_desc))
    // The width range is that of the home rows' cards (MIN_CARD_WIDTH_DP to MAX_CARD_WIDTH_DP).
    SettingsSlider(stringResource(R.string.layout_poster_width), uiState.posterCardWidth, "${uiState.posterCardWidth}", 85, 180, 5, { onEvent(SetPosterCardWidth(it)) }, true)
    // Corner radius runs from 0 to 24 in steps of 2, labelled with the bare number.
    SettingsSlider(
        stringResource(R.string.layout_poster_corner_radius), uiState.posterCardCornerRadius, "${uiState.posterCardCornerRadius}", 0, 24, 2,
        { onEvent(SetPosterCardCornerRadius(it)) }, true,
    )
    // The depth flag sits inside cardDepthStyle, but the action carries only the new enabled
    // value.
    Toggle(R.string.layout_card_depth, R.string.layout_card_depth_desc, uiState.cardDepthStyle.enabled) {
        onEvent(SetCardDepthEnabled(!uiState.cardDepthStyle.enabled))
    }
    Toggle(R.string.layout_type_label, R.string.layout_type_label_desc, uiState.typeLabelMode) {
        onEvent(SetTypeLabelMode(!uiState.typeLabelMode))
    }
    Toggle(R.string.layout_network_logo, R.string.layout_network_logo_desc, uiState.catalogNetworkLogoMode) {
        onEvent(SetCatalogNetworkLogoMode(!uiState.catalogNetworkLogoMode))
    }
}

@Composable
fun LayoutDetailsSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit) {
    SectionHeader(stringResource(R.string.layout_section_details), stringResource(R.string.layout_section_details_desc))
    Toggle(R.string.layout_blur_unwatched, R.string.layout_blur_unwatched_desc, uiState.blurUnwatchedEpisodes) {
        onEvent(SetBlurUnwatchedEpisodesAction(!uiState.blurUnwatchedEpisodes))
    }
    Toggle(R.string.layout_spoiler_blur, R.string.layout_spoiler_blur_desc, uiState.spoilerBlurEnabled) {
        onEvent(SetSpoilerBlurEnabled(!uiState.spoilerBlurEnabled))
    }
}

/**
 * The sidebar page has its toggles first, then a subheaded list of three discover locations.
 */
@Composable
fun LayoutSidebarSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit) {
    SectionHeader(stringResource(R.string.layout_section_sidebar), stringResource(R.string.layout_section_sidebar_desc))
    Toggle(R.string.layout_modern_sidebar, R.string.layout_modern_sidebar_desc, uiState.modernSidebarEnabled) {
        onEvent(SetModernSidebarEnabled(!uiState.modernSidebarEnabled))
    }
    // Sidebar blur is offered only while the modern sidebar is on.
    if (uiState.modernSidebarEnabled) {
        Toggle(R.string.layout_modern_sidebar_blur, R.string.layout_modern_sidebar_blur_desc, uiState.modernSidebarBlurEnabled) {
            onEvent(SetModernSidebarBlurEnabled(!uiState.modernSidebarBlurEnabled))
        }
    }
    SectionSubheader(stringResource(R.string.layout_discover_location))
    // Each pair ties a location to its label. One Choice is emitted per pair in this order, and
    // only the one equal to discoverLocation gets the mark.
    for ((location, label) in listOf(
        DiscoverLocation.OFF to R.string.layout_discover_off,
        DiscoverLocation.IN_SEARCH to R.string.layout_discover_in_search,
        DiscoverLocation.IN_SIDEBAR to R.string.layout_discover_in_sidebar,
    )) {
        // Passing null leaves these choices without description text.
        Choice(label, null, uiState.discoverLocation == location) { onEvent(SetDiscoverLocation(location)) }
    }
}

/**
 * The focus page has four toggles. The trailer target list depends on the third toggle but is
 * placed after the fourth.
 */
@Composable
fun LayoutFocusSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit) {
    SectionHeader(stringResource(R.string.layout_section_focused_poster), stringResource(R.string.layout_section_focused_poster_desc))
    Toggle(R.string.layout_grid_focus_expand, R.string.layout_grid_focus_expand_desc, uiState.gridFocusExpandEnabled) {
        onEvent(SetGridFocusExpandEnabled(!uiState.gridFocusExpandEnabled))
    }
    Toggle(R.string.layout_grid_focus_catalog_name, R.string.layout_grid_focus_catalog_name_desc, uiState.gridFocusCatalogNameEnabled) {
        onEvent(SetGridFocusCatalogNameEnabled(!uiState.gridFocusCatalogNameEnabled))
    }
    Toggle(R.string.layout_grid_focus_trailer, R.string.layout_grid_focus_trailer_desc, uiState.gridFocusPosterTrailerEnabled) {
        onEvent(SetGridFocusPosterTrailerEnabled(!uiState.gridFocusPosterTrailerEnabled))
    }
    Toggle(R.string.layout_focus_catalog_name, R.string.layout_focus_catalog_name_desc, uiState.focusCatalogName) {
        onEvent(SetFocusCatalogName(!uiState.focusCatalogName))
    }
    // The trailer target is offered only while focused grid posters play trailers; with that off,
    // the two choices are hidden.
    if (uiState.gridFocusPosterTrailerEnabled) {
        SectionSubheader(stringResource(R.string.layout_trailer_target))
        for ((target, label) in listOf(
            FocusedPosterTrailerPlaybackTarget.HERO_MEDIA to R.string.layout_trailer_target_hero,
            FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD to R.string.layout_trailer_target_card,
        )) {
            // Each target sends the action with itself; if focusedTrailerTarget matches neither
            // target, no choice is marked.
            Choice(label, null, uiState.focusedTrailerTarget == target) { onEvent(SetFocusedPosterBackdropTrailerPlaybackTarget(target)) }
        }
    }
}

/** [onStartQr] opens the poster config page's QR code; [posterFocus] marks its row, so focus can come back to it. */
@Composable
fun LayoutPosterSection(uiState: HomeSettingsUiState, onEvent: (Any?) -> Unit, onStartQr: () -> Unit, posterFocus: FocusRequester) {
    // The poster page has two toggles for separate backdrop and landscape images, then the QR row.
    SectionHeader(stringResource(R.string.layout_section_custom_posters), stringResource(R.string.layout_section_custom_posters_desc))
    Toggle(R.string.layout_fantasy_backdrop, R.string.layout_fantasy_backdrop_desc, uiState.useSeparateFantasyBackdrop) {
        onEvent(SetUseSeparateFantasyBackdrop(!uiState.useSeparateFantasyBackdrop))
    }
    Toggle(R.string.layout_landscape_poster, R.string.layout_landscape_poster_desc, uiState.useSeparateLandscapePoster) {
        onEvent(SetUseSeparateLandscapePoster(!uiState.useSeparateLandscapePoster))
    }
    // Unlike the rows above, this row sends nothing to onEvent; its click goes straight to
    // onStartQr.
    settingsItem(
        title = stringResource(R.string.layout_configure_posters),
        icon = stringResource(R.string.layout_configure_posters_desc),
        onClick = onStartQr,
        modifier = Modifier.focusRequester(posterFocus),
    )
}
