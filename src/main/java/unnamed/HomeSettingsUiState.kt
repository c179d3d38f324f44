/*
 * Holds the home screen's settings as one immutable value. The nine display toggles default to
 * their DisplayToggle's defaultValue, and the trailer delay defaults to
 * LayoutPreferenceDataStore's value. displayToggle and withDisplayToggle let callers read or set
 * any toggle by its enum constant without naming fields. Both whens have no else branch, so a new
 * DisplayToggle constant stops the build until both map it. Both must also pair each constant with
 * the same field, or a written value would be read back from a different field.
 */
package unnamed

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout

/** The home settings screen: each field mirrors one stored layout preference. */
data class HomeSettingsUiState(
    val homeLayout: HomeLayout,
    val homeLayoutLoaded: Boolean,
    val catalogOrder: List<String>,
    val disabledCatalogs: List<String>,
    val modernSidebarEnabled: Boolean,
    val modernSidebarBlurEnabled: Boolean,
    val useSeparateFantasyBackdrop: Boolean,
    val useSeparateLandscapePoster: Boolean,
    val typeLabelMode: Boolean,
    val focusCatalogName: Boolean,
    val discoverLocation: DiscoverLocation,
    val defaultDiscoverLocation: DiscoverLocation,
    val carouselAutoScrollEnabled: Boolean,
    val gridFocusExpandEnabled: Boolean,
    val gridFocusCatalogNameEnabled: Boolean,
    val gridFocusPosterTrailerEnabled: Boolean,
    val catalogNetworkLogoMode: Boolean,
    val heroHold: Int,
    val collapseHeroOnScroll: Boolean,
    val removeFocusedHeroGlow: Boolean,
    val focusedTrailerTarget: FocusedPosterTrailerPlaybackTarget,
    val posterCardWidth: Int,
    val posterCardHeight: Int,
    val posterCardCornerRadius: Int,
    val cardDepthStyle: CardDepthStyle,
    val blurUnwatchedEpisodes: Boolean,
    val spoilerBlurEnabled: Boolean,
    val episodeOptionsStyle: EpisodeOptionsOverlayStyle,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    val detailImdbRatingsVisibility: DetailImdbRatingsVisibility,
    val hideUnreleasedContent: Boolean,
    val progressiveCatalogLoading: Boolean,
    val libraryEnabled: Boolean,
    val libraryShowTabs: Boolean,
    val libraryTabsPerRow: Int,
    val continueWatchingEnabled: Boolean,
    val continueWatchingEnabledByOtherProfile: Boolean,
    val continueWatchingPersistBetweenProfiles: Boolean,
    val continueWatchingFromScratchEnabled: Boolean,
    val continueWatchingFromScratchFilterWatchCount: Boolean,
    val continueWatchingFromScratchFilterRewatched: Boolean,
    val continueWatchingFromScratchFilterAnime: Boolean,
    val continueWatchingSourceMergeEnabled: Boolean,
    val continueWatchingEnabledForGuest: Boolean,
    val sortMode: ContinueWatchingSortMode,
    val cardStyle: ContinueWatchingCardStyle,
    val homeStringValue: String,
    val enabledRowTypes: Set<RowType>,
    val heroDescriptionAutoHideEnabled: Boolean,
    val heroDescriptionAutoScrollEnabled: Boolean,
    val showEpisodeDescriptions: Boolean = DisplayToggle.EPISODE_DESCRIPTIONS.defaultValue,
    val showCastSection: Boolean = DisplayToggle.CAST_SECTION.defaultValue,
    val autoplayTrailers: Boolean = DisplayToggle.AUTOPLAY_TRAILERS.defaultValue,
    val trailerSoundEnabled: Boolean = DisplayToggle.TRAILER_SOUND.defaultValue,
    val trailerLoop: Boolean = DisplayToggle.TRAILER_LOOP.defaultValue,
    val showMoreLikeThis: Boolean = DisplayToggle.MORE_LIKE_THIS.defaultValue,
    val showCollections: Boolean = DisplayToggle.COLLECTIONS.defaultValue,
    val rememberEpisodeProgress: Boolean = DisplayToggle.EPISODE_PROGRESS.defaultValue,
    val showTrailerButton: Boolean = DisplayToggle.TRAILER_BUTTON.defaultValue,
    val trailerDelaySeconds: Int = LayoutPreferenceDataStore.DEFAULT_TRAILER_DELAY_SECONDS,
) {
    // Returns the field that backs the given toggle. For example,
    // displayToggle(DisplayToggle.TRAILER_LOOP) returns trailerLoop. Settings screens can show any
    // toggle's current state from just its constant.
    fun displayToggle(toggle: DisplayToggle): Boolean = when (toggle) {
        DisplayToggle.EPISODE_DESCRIPTIONS -> showEpisodeDescriptions
        DisplayToggle.CAST_SECTION -> showCastSection
        DisplayToggle.AUTOPLAY_TRAILERS -> autoplayTrailers
        DisplayToggle.TRAILER_SOUND -> trailerSoundEnabled
        DisplayToggle.TRAILER_LOOP -> trailerLoop
        DisplayToggle.MORE_LIKE_THIS -> showMoreLikeThis
        DisplayToggle.COLLECTIONS -> showCollections
        // The field names do not all match the constant names. EPISODE_PROGRESS reads
        // rememberEpisodeProgress, and TRAILER_SOUND reads trailerSoundEnabled.
        DisplayToggle.EPISODE_PROGRESS -> rememberEpisodeProgress
        DisplayToggle.TRAILER_BUTTON -> showTrailerButton
    }

    // Returns a copy in which only the toggle's field is replaced; the receiver stays unchanged.
    // The copy keeps every other field, including the catalog lists and the row-type set, as the
    // same references. For example, withDisplayToggle(DisplayToggle.CAST_SECTION, false) gives a
    // state whose displayToggle(DisplayToggle.CAST_SECTION) is false.
    fun withDisplayToggle(toggle: DisplayToggle, enabled: Boolean): HomeSettingsUiState = when (toggle) {
        DisplayToggle.EPISODE_DESCRIPTIONS -> copy(showEpisodeDescriptions = enabled)
        DisplayToggle.CAST_SECTION -> copy(showCastSection = enabled)
        DisplayToggle.AUTOPLAY_TRAILERS -> copy(autoplayTrailers = enabled)
        DisplayToggle.TRAILER_SOUND -> copy(trailerSoundEnabled = enabled)
        DisplayToggle.TRAILER_LOOP -> copy(trailerLoop = enabled)
        DisplayToggle.MORE_LIKE_THIS -> copy(showMoreLikeThis = enabled)
        DisplayToggle.COLLECTIONS -> copy(showCollections = enabled)
        // This branch must set the same field that displayToggle reads for EPISODE_PROGRESS, so a
        // set value reads back unchanged.
        DisplayToggle.EPISODE_PROGRESS -> copy(rememberEpisodeProgress = enabled)
        DisplayToggle.TRAILER_BUTTON -> copy(showTrailerButton = enabled)
    }
}
