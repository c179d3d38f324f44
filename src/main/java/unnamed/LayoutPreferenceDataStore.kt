/*
 * Reads and writes the current profile's layout settings in a Preferences DataStore that
 * AppPreferences supplies per profile id under the name "layout_settings". Each read flow switches
 * with flatMapLatest to the new profile's store whenever activeProfile emits. It then maps one key
 * to a value, using a fixed default when the key is absent. Writes go through the private edit,
 * which picks the store from activeProfileId.value when the call is made. Enums are stored by
 * name, catalog lists as newline-joined strings, and row types as a string set.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's layout settings, in that profile's "layout_settings" store: home layout,
 * experience mode, addon setup, sidebar and discover placement.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LayoutPreferenceDataStore(
    val factory: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** The layout part of the main UI's preferences; the theme fields keep their defaults. */
    val layoutSettings: Flow<MainUiPrefs> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }
            .map { readLayout(it) }

    /** The poster URL pattern that replaces catalog posters; empty for none. */
    val filterMode: Flow<String> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }
            .map { it[POSTER_OVERRIDE_PATTERN] ?: "" }

    /** The rows that the poster pattern applies to: the enabled row types. */
    val filterKeys: Flow<Set<Any>> get() = enabledRowTypes
    /**
     * The flows declared below share this flow, so it must stay above them, because Kotlin runs
     * property initializers in declaration order. The two flows above build the same switch
     * themselves. flatMapLatest cancels the previous inner flow, so a profile change stops
     * collection of the old profile's store data.
     */
    private val data: Flow<Preferences> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }

    /**
     * Each of these flows maps the whole Preferences snapshot, so it emits again on a write to any
     * key in the store, even when its own value is unchanged; collectors see those repeats unless
     * they filter them. An absent key reads as the default after ?:, while a stored false or 0 is
     * kept.
     */
    val modernSidebarEnabled: Flow<Boolean> = data.map { it[MODERN_SIDEBAR_ENABLED] ?: false }
    val modernSidebarBlurEnabled: Flow<Boolean> = data.map { it[MODERN_SIDEBAR_BLUR] ?: false }
    val useSeparateFantasyBackdrop: Flow<Boolean> = data.map { it[USE_SEPARATE_FANTASY_BACKDROP] ?: false }
    val useSeparateLandscapePoster: Flow<Boolean> = data.map { it[USE_SEPARATE_LANDSCAPE_POSTER] ?: false }
    val typeLabelMode: Flow<Boolean> = data.map { it[TYPE_LABEL_MODE] ?: false }
    /**
     * Unlike the flows above, this one and several below default to true, so a profile that has
     * never saved them shows the feature on; a saved false is kept, because ?: replaces only null.
     */
    val focusCatalogName: Flow<Boolean> = data.map { it[FOCUS_CATALOG_NAME] ?: true }
    val carouselAutoScrollEnabled: Flow<Boolean> = data.map { it[CAROUSEL_AUTO_SCROLL_ENABLED] ?: true }
    val gridFocusExpandEnabled: Flow<Boolean> = data.map { it[GRID_FOCUS_EXPAND_ENABLED] ?: true }
    val gridFocusCatalogNameEnabled: Flow<Boolean> = data.map { it[GRID_FOCUS_CATALOG_NAME_ENABLED] ?: true }
    val gridFocusPosterTrailerEnabled: Flow<Boolean> = data.map { it[GRID_FOCUS_POSTER_TRAILER_ENABLED] ?: false }
    val catalogNetworkLogoMode: Flow<Boolean> = data.map { it[CATALOG_NETWORK_LOGO_MODE] ?: true }
    /**
     * Defaults to 3 when unset; neither this read nor setHeroHold clamps the value, so any Int
     * that is written is returned as is.
     */
    val heroHold: Flow<Int> = data.map { it[HERO_HOLD] ?: 3 }
    val collapseHeroOnScroll: Flow<Boolean> = data.map { it[COLLAPSE_HERO_ON_SCROLL] ?: false }
    val removeFocusedHeroGlow: Flow<Boolean> = data.map { it[REMOVE_FOCUSED_HERO_GLOW] ?: true }
    /**
     * Width, height and corner radius fall back to 126, 189 and 12 from the companion constants;
     * resetPosterSize removes the keys to return to these values.
     */
    val posterCardWidth: Flow<Int> = data.map { it[POSTER_CARD_WIDTH] ?: DEFAULT_POSTER_WIDTH }
    val posterCardHeight: Flow<Int> = data.map { it[POSTER_CARD_HEIGHT] ?: DEFAULT_POSTER_HEIGHT }
    val posterCardCornerRadius: Flow<Int> = data.map { it[POSTER_CARD_CORNER_RADIUS] ?: DEFAULT_POSTER_CORNER_RADIUS }
    val blurUnwatchedEpisodes: Flow<Boolean> = data.map { it[BLUR_UNWATCHED_EPISODES] ?: false }
    val spoilerBlurEnabled: Flow<Boolean> = data.map { it[SPOILER_BLUR_ENABLED] ?: false }
    val hideUnreleasedContent: Flow<Boolean> = data.map { it[HIDE_UNRELEASED_CONTENT] ?: false }
    val progressiveCatalogLoading: Flow<Boolean> = data.map { it[PROGRESSIVE_CATALOG_LOADING] ?: true }
    val libraryEnabled: Flow<Boolean> = data.map { it[LIBRARY_ENABLED] ?: true }
    val libraryShowTabs: Flow<Boolean> = data.map { it[LIBRARY_SHOW_TABS] ?: true }
    /**
     * Defaults to 7 when unset; the value is not range-checked on read or on write.
     */
    val libraryTabsPerRow: Flow<Int> = data.map { it[LIBRARY_TABS_PER_ROW] ?: 7 }
    /**
     * The continue watching flags mix their defaults. Enabled, by other profile, persist between
     * profiles, filter rewatched, filter anime, source merge and for guest read true when unset.
     * From scratch and its watch count filter read false.
     */
    val continueWatchingEnabled: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_ENABLED] ?: true }
    val continueWatchingEnabledByOtherProfile: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_ENABLED_BY_OTHER_PROFILE] ?: true }
    val continueWatchingPersistBetweenProfiles: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_PERSIST_BETWEEN_PROFILES] ?: true }
    val continueWatchingFromScratchEnabled: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_FROM_SCRATCH_ENABLED] ?: false }
    val continueWatchingFromScratchFilterWatchCount: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_FROM_SCRATCH_FILTER_WATCH_COUNT] ?: false }
    val continueWatchingFromScratchFilterRewatched: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_FROM_SCRATCH_FILTER_REWATCHED] ?: true }
    val continueWatchingFromScratchFilterAnime: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_FROM_SCRATCH_FILTER_ANIME] ?: true }
    val continueWatchingSourceMergeEnabled: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_SOURCE_MERGE_ENABLED] ?: true }
    val continueWatchingEnabledForGuest: Flow<Boolean> = data.map { it[CONTINUE_WATCHING_ENABLED_FOR_GUEST] ?: true }
    val heroDescriptionAutoHideEnabled: Flow<Boolean> = data.map { it[HERO_DESCRIPTION_AUTO_HIDE_ENABLED] ?: false }
    /** Whether the system's predictive back animations play; off until it is turned on. */
    val key = booleanPreferencesKey("predictive_back_animations_enabled")

    /**
     * Reads through the same profile switch as the other flows, so this value is kept per profile
     * rather than app-wide.
     */
    fun getPredictiveBackAnimationsEnabled(): Flow<Boolean> = data.map { it[key] ?: false }

    /**
     * Writes the flag to the store of the profile that is current when the call is made, through
     * edit.
     */
    suspend fun putPredictiveBackAnimationsEnabled(enabled: Boolean) = edit { it[key] = enabled }

    val heroDescriptionAutoScrollEnabled: Flow<Boolean> = data.map { it[HERO_DESCRIPTION_AUTO_SCROLL_ENABLED] ?: false }
    /**
     * The stored name is matched against HomeLayout.entries with firstOrNull rather than valueOf.
     * A name that no entry has, for example after a constant is renamed, therefore reads as MODERN
     * instead of throwing. An absent key also reads as MODERN.
     */
    val selectedLayout: Flow<HomeLayout> = data.map { prefs -> prefs[HOME_LAYOUT]?.let { name -> HomeLayout.entries.firstOrNull { it.name == name } } ?: HomeLayout.MODERN }
    /**
     * Uses the same name lookup; an unset or unknown name falls back to IN_SEARCH here, whereas
     * readLayout leaves discoverLocation null in that case.
     */
    val discoverLocation: Flow<DiscoverLocation> = data.map { prefs -> prefs[DISCOVER_LOCATION]?.let { name -> DiscoverLocation.entries.firstOrNull { it.name == name } } ?: DiscoverLocation.IN_SEARCH }
    /**
     * Falls back to HERO_MEDIA; the five flows below use the same lookup, with BLUR, SHOW_ALL,
     * SHOW_ALL, DEFAULT and CARD as their fallbacks.
     */
    val focusedPosterBackdropTrailerPlaybackTarget: Flow<FocusedPosterTrailerPlaybackTarget> = data.map { prefs -> prefs[FOCUSED_POSTER_BACKDROP_TRAILER_PLAYBACK_TARGET]?.let { name -> FocusedPosterTrailerPlaybackTarget.entries.firstOrNull { it.name == name } } ?: FocusedPosterTrailerPlaybackTarget.HERO_MEDIA }
    val episodeOptionsOverlayStyle: Flow<EpisodeOptionsOverlayStyle> = data.map { prefs -> prefs[EPISODE_OPTIONS_OVERLAY_STYLE]?.let { name -> EpisodeOptionsOverlayStyle.entries.firstOrNull { it.name == name } } ?: EpisodeOptionsOverlayStyle.BLUR }
    val homeImdbRatingsVisibility: Flow<HomeImdbRatingsVisibility> = data.map { prefs -> prefs[HOME_IMDB_RATINGS_VISIBILITY]?.let { name -> HomeImdbRatingsVisibility.entries.firstOrNull { it.name == name } } ?: HomeImdbRatingsVisibility.SHOW_ALL }
    val detailImdbRatingsVisibility: Flow<DetailImdbRatingsVisibility> = data.map { prefs -> prefs[DETAIL_IMDB_RATINGS_VISIBILITY]?.let { name -> DetailImdbRatingsVisibility.entries.firstOrNull { it.name == name } } ?: DetailImdbRatingsVisibility.SHOW_ALL }
    val continueWatchingSortMode: Flow<ContinueWatchingSortMode> = data.map { prefs -> prefs[CONTINUE_WATCHING_SORT_MODE]?.let { name -> ContinueWatchingSortMode.entries.firstOrNull { it.name == name } } ?: ContinueWatchingSortMode.DEFAULT }
    val continueWatchingCardStyle: Flow<ContinueWatchingCardStyle> = data.map { prefs -> prefs[CONTINUE_WATCHING_CARD_STYLE]?.let { name -> ContinueWatchingCardStyle.entries.firstOrNull { it.name == name } } ?: ContinueWatchingCardStyle.CARD }

    /** An option of the layout settings' display section; its default until it is stored. */
    fun displayToggle(toggle: DisplayToggle): Flow<Boolean> = data.map { it[displayToggleKey(toggle)] ?: toggle.defaultValue }
    /**
     * Defaults to DEFAULT_TRAILER_DELAY_SECONDS, which is 5; that constant is public and can be
     * read outside this class.
     */
    val trailerDelaySeconds: Flow<Int> = data.map { it[TRAILER_DELAY_SECONDS] ?: DEFAULT_TRAILER_DELAY_SECONDS }

    /** The home catalogs in the user's order, as catalog keys. */
    val catalogOrder: Flow<List<String>> = data.map { readList(it[CATALOG_ORDER]) }
    /**
     * Uses the same encoding as catalogOrder: readList splits on newlines and drops empty pieces,
     * so a stored "a\n\nb" reads as [a, b] and an absent key reads as an empty list. A key that
     * itself contains a newline would come back as two entries.
     */
    val disabledCatalogs: Flow<List<String>> = data.map { readList(it[DISABLED_CATALOGS]) }
    /** How often the catalog settings changed ([notifyCatalogSettingsChanged]). */
    val catalogSettingsVersion: Flow<Long> = data.map { it[CATALOG_SETTINGS_VERSION] ?: 0L }
    /**
     * mapNotNull maps stored names back to RowType, so names that no entry has are dropped. Only
     * an absent key gives RowType.defaultEnabledRows. A stored empty set reads as an empty set, so
     * turning off every row keeps them all off.
     */
    val enabledRowTypes: Flow<Set<RowType>> = data.map { prefs ->
        prefs[ENABLED_ROW_TYPES]?.mapNotNull { name -> RowType.entries.firstOrNull { it.name == name } }?.toSet()
            ?: RowType.defaultEnabledRows
    }
    /**
     * Built with readCardDepthStyle, the same reader that readLayout uses for
     * MainUiPrefs.cardDepthStyle.
     */
    val cardDepthStyle: Flow<CardDepthStyle> = data.map { readCardDepthStyle(it) }

    /**
     * Each field falls back on its own to the value from the no-argument CardDepthStyle. A store
     * holding only card_depth_enabled therefore gives that flag with every other field at its
     * default. The five surface flags sit under keys built by cardDepthSurfaceKey.
     */
    private fun readCardDepthStyle(prefs: Preferences): CardDepthStyle {
        // A fresh default instance is built on each read and supplies the fallbacks, so they match
        // CardDepthStyle's own parameter defaults.
        val defaults = CardDepthStyle()
        return CardDepthStyle(
            enabled = prefs[CARD_DEPTH_ENABLED] ?: defaults.enabled,
            edgeStrength = prefs[CARD_DEPTH_EDGE_STRENGTH] ?: defaults.edgeStrength,
            sheenStrength = prefs[CARD_DEPTH_SHEEN_STRENGTH] ?: defaults.sheenStrength,
            edgeCoverage = prefs[CARD_DEPTH_EDGE_COVERAGE] ?: defaults.edgeCoverage,
            posters = prefs[cardDepthSurfaceKey(CardDepthSurface.POSTERS)] ?: defaults.posters,
            continueWatching = prefs[cardDepthSurfaceKey(CardDepthSurface.CONTINUE_WATCHING)] ?: defaults.continueWatching,
            episodeCards = prefs[cardDepthSurfaceKey(CardDepthSurface.EPISODE_CARDS)] ?: defaults.episodeCards,
            cast = prefs[cardDepthSurfaceKey(CardDepthSurface.CAST)] ?: defaults.cast,
            trailers = prefs[cardDepthSurfaceKey(CardDepthSurface.TRAILERS)] ?: defaults.trailers,
        )
    }

    /**
     * Builds MainUiPrefs from one snapshot for layoutSettings. experienceMode and discoverLocation
     * come back null when unset or unknown, with no default, unlike the discoverLocation flow.
     */
    fun readLayout(preferences: Preferences): MainUiPrefs {
        val experienceMode = preferences[EXPERIENCE_MODE]?.let { name ->
            ExperienceMode.entries.firstOrNull { it.name == name }
        }
        // experienceModeLoaded is true on every call, because a snapshot exists; experienceMode
        // itself may still be null.
        return MainUiPrefs(
            // Loaded preferences always answer: false until a layout is stored. Only the state
            // before the first load is null.
            hasChosenLayout = preferences.contains(HOME_LAYOUT),
            experienceMode = experienceMode,
            experienceModeLoaded = true,
            addonSetupSkipped = preferences[ADDON_SETUP_SKIPPED] ?: false,
            sidebarCollapsed = preferences[SIDEBAR_COLLAPSED] ?: false,
            modernSidebarEnabled = preferences[MODERN_SIDEBAR_ENABLED] ?: false,
            modernSidebarBlurPref = preferences[MODERN_SIDEBAR_BLUR] ?: false,
            discoverLocation = preferences[DISCOVER_LOCATION]?.let { name ->
                DiscoverLocation.entries.firstOrNull { it.name == name }
            },
            cardDepthStyle = readCardDepthStyle(preferences),
        )
    }

    /**
     * Storing any layout makes HOME_LAYOUT present, which readLayout reports as hasChosenLayout =
     * true.
     */
    suspend fun setLayout(layout: HomeLayout) = edit { it[HOME_LAYOUT] = layout.name }

    /** The home catalogs' order, as their keys. */
    suspend fun saveOrder(order: List<*>) = edit { it[CATALOG_ORDER] = order.joinToString("\n") }

    /** The home catalogs that are hidden, as their keys. */
    suspend fun saveDisabledCatalogs(keys: List<*>) = edit { it[DISABLED_CATALOGS] = keys.joinToString("\n") }

    /**
     * Stored by name; readLayout maps it back, and a name that no ExperienceMode entry has reads
     * as null.
     */
    suspend fun setExperienceMode(mode: ExperienceMode) = edit { it[EXPERIENCE_MODE] = mode.name }

    /**
     * Each of these setters writes one key of the current profile's store through edit and
     * suspends until DataStore has saved the change.
     */
    suspend fun setAddonSetupSkipped(skipped: Boolean) = edit { it[ADDON_SETUP_SKIPPED] = skipped }

    suspend fun setSidebarCollapsed(collapsed: Boolean) = edit { it[SIDEBAR_COLLAPSED] = collapsed }

    suspend fun setModernSidebarEnabled(enabled: Boolean) = edit { it[MODERN_SIDEBAR_ENABLED] = enabled }

    suspend fun setModernSidebarBlurEnabled(enabled: Boolean) = edit { it[MODERN_SIDEBAR_BLUR] = enabled }

    suspend fun setDiscoverLocation(location: DiscoverLocation) = edit { it[DISCOVER_LOCATION] = location.name }

    suspend fun setUseSeparateFantasyBackdrop(value: Boolean) = edit { it[USE_SEPARATE_FANTASY_BACKDROP] = value }

    suspend fun setUseSeparateLandscapePoster(value: Boolean) = edit { it[USE_SEPARATE_LANDSCAPE_POSTER] = value }

    suspend fun setTypeLabelMode(value: Boolean) = edit { it[TYPE_LABEL_MODE] = value }

    suspend fun setFocusCatalogName(value: Boolean) = edit { it[FOCUS_CATALOG_NAME] = value }

    suspend fun setCarouselAutoScrollEnabled(value: Boolean) = edit { it[CAROUSEL_AUTO_SCROLL_ENABLED] = value }

    suspend fun setGridFocusExpandEnabled(value: Boolean) = edit { it[GRID_FOCUS_EXPAND_ENABLED] = value }

    suspend fun setGridFocusCatalogNameEnabled(value: Boolean) = edit { it[GRID_FOCUS_CATALOG_NAME_ENABLED] = value }

    suspend fun setGridFocusPosterTrailerEnabled(value: Boolean) = edit { it[GRID_FOCUS_POSTER_TRAILER_ENABLED] = value }

    suspend fun setCatalogNetworkLogoMode(value: Boolean) = edit { it[CATALOG_NETWORK_LOGO_MODE] = value }

    /**
     * No range check: 0 or a negative value is stored and read back unchanged.
     */
    suspend fun setHeroHold(value: Int) = edit { it[HERO_HOLD] = value }

    suspend fun setCollapseHeroOnScroll(value: Boolean) = edit { it[COLLAPSE_HERO_ON_SCROLL] = value }

    suspend fun setRemoveFocusedHeroGlow(value: Boolean) = edit { it[REMOVE_FOCUSED_HERO_GLOW] = value }

    /**
     * Writes only the width; the height keeps its stored or default value.
     */
    suspend fun setPosterCardWidth(value: Int) = edit { it[POSTER_CARD_WIDTH] = value }

    suspend fun setPosterCardCornerRadius(value: Int) = edit { it[POSTER_CARD_CORNER_RADIUS] = value }

    suspend fun setBlurUnwatchedEpisodes(value: Boolean) = edit { it[BLUR_UNWATCHED_EPISODES] = value }

    suspend fun setSpoilerBlurEnabled(value: Boolean) = edit { it[SPOILER_BLUR_ENABLED] = value }

    suspend fun setHideUnreleasedContent(value: Boolean) = edit { it[HIDE_UNRELEASED_CONTENT] = value }

    suspend fun setProgressiveCatalogLoading(value: Boolean) = edit { it[PROGRESSIVE_CATALOG_LOADING] = value }

    suspend fun setLibraryEnabled(value: Boolean) = edit { it[LIBRARY_ENABLED] = value }

    suspend fun setLibraryShowTabs(value: Boolean) = edit { it[LIBRARY_SHOW_TABS] = value }

    suspend fun setLibraryTabsPerRow(value: Int) = edit { it[LIBRARY_TABS_PER_ROW] = value }

    suspend fun setContinueWatchingEnabled(value: Boolean) = edit { it[CONTINUE_WATCHING_ENABLED] = value }

    suspend fun setContinueWatchingEnabledByOtherProfile(value: Boolean) = edit { it[CONTINUE_WATCHING_ENABLED_BY_OTHER_PROFILE] = value }

    suspend fun setContinueWatchingPersistBetweenProfiles(value: Boolean) = edit { it[CONTINUE_WATCHING_PERSIST_BETWEEN_PROFILES] = value }

    suspend fun setContinueWatchingFromScratchEnabled(value: Boolean) = edit { it[CONTINUE_WATCHING_FROM_SCRATCH_ENABLED] = value }

    suspend fun setContinueWatchingFromScratchFilterWatchCount(value: Boolean) = edit { it[CONTINUE_WATCHING_FROM_SCRATCH_FILTER_WATCH_COUNT] = value }

    suspend fun setContinueWatchingFromScratchFilterRewatched(value: Boolean) = edit { it[CONTINUE_WATCHING_FROM_SCRATCH_FILTER_REWATCHED] = value }

    suspend fun setContinueWatchingFromScratchFilterAnime(value: Boolean) = edit { it[CONTINUE_WATCHING_FROM_SCRATCH_FILTER_ANIME] = value }

    suspend fun setContinueWatchingSourceMergeEnabled(value: Boolean) = edit { it[CONTINUE_WATCHING_SOURCE_MERGE_ENABLED] = value }

    suspend fun setContinueWatchingEnabledForGuest(value: Boolean) = edit { it[CONTINUE_WATCHING_ENABLED_FOR_GUEST] = value }

    suspend fun setHeroDescriptionAutoHideEnabled(value: Boolean) = edit { it[HERO_DESCRIPTION_AUTO_HIDE_ENABLED] = value }

    suspend fun setHeroDescriptionAutoScrollEnabled(value: Boolean) = edit { it[HERO_DESCRIPTION_AUTO_SCROLL_ENABLED] = value }

    /**
     * Enum setters store the constant's name. If a constant is renamed, old stored values no
     * longer match and read as the flow's fallback.
     */
    suspend fun setFocusedPosterBackdropTrailerPlaybackTarget(value: FocusedPosterTrailerPlaybackTarget) = edit { it[FOCUSED_POSTER_BACKDROP_TRAILER_PLAYBACK_TARGET] = value.name }

    suspend fun setEpisodeOptionsOverlayStyle(value: EpisodeOptionsOverlayStyle) = edit { it[EPISODE_OPTIONS_OVERLAY_STYLE] = value.name }

    suspend fun setHomeImdbRatingsVisibility(value: HomeImdbRatingsVisibility) = edit { it[HOME_IMDB_RATINGS_VISIBILITY] = value.name }

    suspend fun setDetailImdbRatingsVisibility(value: DetailImdbRatingsVisibility) = edit { it[DETAIL_IMDB_RATINGS_VISIBILITY] = value.name }

    suspend fun setContinueWatchingSortMode(value: ContinueWatchingSortMode) = edit { it[CONTINUE_WATCHING_SORT_MODE] = value.name }

    suspend fun setContinueWatchingCardStyle(value: ContinueWatchingCardStyle) = edit { it[CONTINUE_WATCHING_CARD_STYLE] = value.name }

    suspend fun setHomeStringValue(value: String) = edit { it[HOME_STRING_VALUE] = value }

    /**
     * The float strengths and the edge coverage are stored unchecked, and readCardDepthStyle
     * returns them as written.
     */
    suspend fun setCardDepthEnabled(value: Boolean) = edit { it[CARD_DEPTH_ENABLED] = value }

    suspend fun setCardDepthEdgeStrength(value: Float) = edit { it[CARD_DEPTH_EDGE_STRENGTH] = value }

    suspend fun setCardDepthSheenStrength(value: Float) = edit { it[CARD_DEPTH_SHEEN_STRENGTH] = value }

    suspend fun setCardDepthEdgeCoverage(value: Float) = edit { it[CARD_DEPTH_EDGE_COVERAGE] = value }

    /**
     * Writes one surface flag; readCardDepthStyle reads it back into the matching field, such as
     * episodeCards for EPISODE_CARDS.
     */
    suspend fun setCardDepthSurfaceEnabled(surface: CardDepthSurface, enabled: Boolean) =
        edit { it[cardDepthSurfaceKey(surface)] = enabled }

    /** Drops every card depth value, so the style reads as CardDepthStyle() again. */
    suspend fun resetCardDepthStyle() = edit { prefs ->
        prefs.remove(CARD_DEPTH_ENABLED)
        // Keys are removed rather than set to default values, so reads fall back to
        // CardDepthStyle() as it is defined when they run.
        prefs.remove(CARD_DEPTH_EDGE_STRENGTH)
        prefs.remove(CARD_DEPTH_SHEEN_STRENGTH)
        prefs.remove(CARD_DEPTH_EDGE_COVERAGE)
        // Loops over CardDepthSurface.entries, so a surface added to the enum is cleared as well.
        CardDepthSurface.entries.forEach { prefs.remove(cardDepthSurfaceKey(it)) }
    }

    /** Back to 126 x 189 with a radius of 12, the sizes the home settings compare against. */
    suspend fun resetPosterSize() = edit { prefs ->
        prefs.remove(POSTER_CARD_WIDTH)
        // After removal, the width, height and radius flows fall back to DEFAULT_POSTER_WIDTH,
        // DEFAULT_POSTER_HEIGHT and DEFAULT_POSTER_CORNER_RADIUS.
        prefs.remove(POSTER_CARD_HEIGHT)
        prefs.remove(POSTER_CARD_CORNER_RADIUS)
    }

    /**
     * Seeds from the default row names when the key is absent, so the first toggle stores the
     * whole default set with one change applied. Stored names that no RowType has are carried
     * along in the set, though enabledRowTypes drops them on read.
     */
    suspend fun setRowTypeEnabled(rowType: RowType, enabled: Boolean) = edit { prefs ->
        val current = prefs[ENABLED_ROW_TYPES] ?: RowType.defaultEnabledRows.map { it.name }.toSet()
        // Set arithmetic makes repeats harmless: enabling a row that is already present, or
        // disabling one that is already absent, writes the same set. Example: with default rows A
        // and B, disabling A stores {B}; enabling C then stores {B, C}.
        prefs[ENABLED_ROW_TYPES] = if (enabled) current + rowType.name else current - rowType.name
    }

    /**
     * An empty pattern reads the same as an unset one, because filterMode maps an absent key to an
     * empty string.
     */
    suspend fun setPosterOverridePattern(pattern: String) = edit { it[POSTER_OVERRIDE_PATTERN] = pattern }

    /**
     * The key is "display_" plus the toggle's name in lower case, so a toggle named SHOW_X is
     * stored as display_show_x; displayToggle reads the same key and falls back to the toggle's
     * defaultValue.
     */
    suspend fun setDisplayToggle(toggle: DisplayToggle, enabled: Boolean) = edit { it[displayToggleKey(toggle)] = enabled }

    /**
     * No range check; the value is stored as given.
     */
    suspend fun setTrailerDelaySeconds(seconds: Int) = edit { it[TRAILER_DELAY_SECONDS] = seconds }

    /** Counts a change of the catalog settings, so that readers of the catalogs load them again. */
    suspend fun notifyCatalogSettingsChanged() = edit { it[CATALOG_SETTINGS_VERSION] = (it[CATALOG_SETTINGS_VERSION] ?: 0L) + 1L }

    /**
     * Looks up the store for a profile id; the read flows call it on each activeProfile emission,
     * and edit calls it on each write.
     */
    private fun store(profileId: Int): DataStore<Preferences> = factory.get(profileId, "layout_settings")

    /**
     * Every setter in this class goes through here. The profile comes from activeProfileId.value
     * when the write starts, not from the profile the flows are showing, so a write made during a
     * profile switch goes to whichever id is current at that moment.
     */
    private suspend fun edit(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        // DataStore.edit runs the block as one serialized read-modify-write transaction, so the
        // increment in notifyCatalogSettingsChanged sees the latest count even when calls overlap.
        store(profileManager.activeProfileId.value).edit { block(it) }
    }

    /**
     * The string names of these keys are what gets persisted; changing a name makes existing
     * stored values unreachable, and they then read as defaults.
     */
    companion object {
        /** The store that edits of the active profile's layout settings go to. */
        @JvmStatic
        fun settingsContext(settings: LayoutPreferenceDataStore): DataStore<Preferences> =
            settings.store(settings.profileManager.activeProfileId.value)

        const val DEFAULT_TRAILER_DELAY_SECONDS = 5
        private val TRAILER_DELAY_SECONDS = intPreferencesKey("trailer_delay_seconds")
        /**
         * A new key is built on each call; Preferences keys with equal names are equal, so reads
         * and writes reach the same value.
         */
        private fun displayToggleKey(toggle: DisplayToggle) = booleanPreferencesKey("display_" + toggle.name.lowercase())

        private val HOME_LAYOUT = stringPreferencesKey("home_layout")
        private val EXPERIENCE_MODE = stringPreferencesKey("experience_mode")
        private val ADDON_SETUP_SKIPPED = booleanPreferencesKey("addon_setup_skipped")
        private val SIDEBAR_COLLAPSED = booleanPreferencesKey("sidebar_collapsed")
        private val MODERN_SIDEBAR_ENABLED = booleanPreferencesKey("modern_sidebar_enabled")
        private val MODERN_SIDEBAR_BLUR = booleanPreferencesKey("modern_sidebar_blur")
        private val DISCOVER_LOCATION = stringPreferencesKey("discover_location")
        private val POSTER_OVERRIDE_PATTERN = stringPreferencesKey("poster_override_pattern")
        private val USE_SEPARATE_FANTASY_BACKDROP = booleanPreferencesKey("use_separate_fantasy_backdrop")
        private val USE_SEPARATE_LANDSCAPE_POSTER = booleanPreferencesKey("use_separate_landscape_poster")
        private val TYPE_LABEL_MODE = booleanPreferencesKey("type_label_mode")
        private val FOCUS_CATALOG_NAME = booleanPreferencesKey("focus_catalog_name")
        private val CAROUSEL_AUTO_SCROLL_ENABLED = booleanPreferencesKey("carousel_auto_scroll_enabled")
        private val GRID_FOCUS_EXPAND_ENABLED = booleanPreferencesKey("grid_focus_expand_enabled")
        private val GRID_FOCUS_CATALOG_NAME_ENABLED = booleanPreferencesKey("grid_focus_catalog_name_enabled")
        private val GRID_FOCUS_POSTER_TRAILER_ENABLED = booleanPreferencesKey("grid_focus_poster_trailer_enabled")
        private val CATALOG_NETWORK_LOGO_MODE = booleanPreferencesKey("catalog_network_logo_mode")
        private val HERO_HOLD = intPreferencesKey("hero_hold")
        private val COLLAPSE_HERO_ON_SCROLL = booleanPreferencesKey("collapse_hero_on_scroll")
        private val REMOVE_FOCUSED_HERO_GLOW = booleanPreferencesKey("remove_focused_hero_glow")
        private val POSTER_CARD_WIDTH = intPreferencesKey("poster_card_width")
        private val POSTER_CARD_HEIGHT = intPreferencesKey("poster_card_height")
        private val POSTER_CARD_CORNER_RADIUS = intPreferencesKey("poster_card_corner_radius")
        private val BLUR_UNWATCHED_EPISODES = booleanPreferencesKey("blur_unwatched_episodes")
        private val SPOILER_BLUR_ENABLED = booleanPreferencesKey("spoiler_blur_enabled")
        private val HIDE_UNRELEASED_CONTENT = booleanPreferencesKey("hide_unreleased_content")
        private val PROGRESSIVE_CATALOG_LOADING = booleanPreferencesKey("progressive_catalog_loading")
        private val LIBRARY_ENABLED = booleanPreferencesKey("library_enabled")
        private val LIBRARY_SHOW_TABS = booleanPreferencesKey("library_show_tabs")
        private val LIBRARY_TABS_PER_ROW = intPreferencesKey("library_tabs_per_row")
        private val CONTINUE_WATCHING_ENABLED = booleanPreferencesKey("continue_watching_enabled")
        private val CONTINUE_WATCHING_ENABLED_BY_OTHER_PROFILE = booleanPreferencesKey("continue_watching_enabled_by_other_profile")
        private val CONTINUE_WATCHING_PERSIST_BETWEEN_PROFILES = booleanPreferencesKey("continue_watching_persist_between_profiles")
        private val CONTINUE_WATCHING_FROM_SCRATCH_ENABLED = booleanPreferencesKey("continue_watching_from_scratch_enabled")
        private val CONTINUE_WATCHING_FROM_SCRATCH_FILTER_WATCH_COUNT = booleanPreferencesKey("continue_watching_from_scratch_filter_watch_count")
        private val CONTINUE_WATCHING_FROM_SCRATCH_FILTER_REWATCHED = booleanPreferencesKey("continue_watching_from_scratch_filter_rewatched")
        private val CONTINUE_WATCHING_FROM_SCRATCH_FILTER_ANIME = booleanPreferencesKey("continue_watching_from_scratch_filter_anime")
        private val CONTINUE_WATCHING_SOURCE_MERGE_ENABLED = booleanPreferencesKey("continue_watching_source_merge_enabled")
        private val CONTINUE_WATCHING_ENABLED_FOR_GUEST = booleanPreferencesKey("continue_watching_enabled_for_guest")
        private val HERO_DESCRIPTION_AUTO_HIDE_ENABLED = booleanPreferencesKey("hero_description_auto_hide_enabled")
        private val HERO_DESCRIPTION_AUTO_SCROLL_ENABLED = booleanPreferencesKey("hero_description_auto_scroll_enabled")
        /**
         * These six keys are public, unlike the rest, so code outside the class can read those
         * values from the store directly.
         */
        val FOCUSED_POSTER_BACKDROP_TRAILER_PLAYBACK_TARGET = stringPreferencesKey("focused_poster_backdrop_trailer_playback_target")
        val EPISODE_OPTIONS_OVERLAY_STYLE = stringPreferencesKey("episode_options_overlay_style")
        val HOME_IMDB_RATINGS_VISIBILITY = stringPreferencesKey("home_imdb_ratings_visibility")
        val DETAIL_IMDB_RATINGS_VISIBILITY = stringPreferencesKey("detail_imdb_ratings_visibility")
        val CONTINUE_WATCHING_SORT_MODE = stringPreferencesKey("continue_watching_sort_mode")
        val CONTINUE_WATCHING_CARD_STYLE = stringPreferencesKey("continue_watching_card_style")
        private val CATALOG_ORDER = stringPreferencesKey("catalog_order")
        private val DISABLED_CATALOGS = stringPreferencesKey("disabled_catalogs")
        /**
         * Stored as a string set, not as a joined string like the catalog lists, so it keeps no
         * order.
         */
        private val ENABLED_ROW_TYPES = stringSetPreferencesKey("enabled_row_types")
        private val HOME_STRING_VALUE = stringPreferencesKey("home_string_value")
        /**
         * Counter bumped by notifyCatalogSettingsChanged; it reads as 0 until the first bump, and
         * two calls take it from 0 to 2.
         */
        private val CATALOG_SETTINGS_VERSION = longPreferencesKey("catalog_settings_version")
        private val CARD_DEPTH_ENABLED = booleanPreferencesKey("card_depth_enabled")
        private val CARD_DEPTH_EDGE_STRENGTH = floatPreferencesKey("card_depth_edge_strength")
        private val CARD_DEPTH_SHEEN_STRENGTH = floatPreferencesKey("card_depth_sheen_strength")
        private val CARD_DEPTH_EDGE_COVERAGE = floatPreferencesKey("card_depth_edge_coverage")
        /**
         * Defaults for the poster flows and the sizes that resetPosterSize returns to.
         */
        private const val DEFAULT_POSTER_WIDTH = 126
        private const val DEFAULT_POSTER_HEIGHT = 189
        private const val DEFAULT_POSTER_CORNER_RADIUS = 12

        /**
         * Example: POSTERS maps to card_depth_surface_posters, and CONTINUE_WATCHING maps to
         * card_depth_surface_continue_watching.
         */
        private fun cardDepthSurfaceKey(surface: CardDepthSurface) =
            booleanPreferencesKey("card_depth_surface_" + surface.name.lowercase())

        /** A stored list is its entries joined by newlines. */
        private fun readList(value: String?): List<String> =
            value?.split('\n')?.filter { it.isNotEmpty() } ?: emptyList()
    }
}
