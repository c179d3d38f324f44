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
)
