/*
 * Builds the playback settings section of a lazy list. When invoked with a LazyListScope, it calls
 * ie3.U once per row, in fixed order, each time with the scope, a string key, an hx0-wrapped
 * content object and the number 2. Which calls happen depends on PlayerSettings as read during
 * this one call: the engine preference, several on/off switches, the auto-play mode and the source
 * scope. Rows change settings only through the callbacks they are given, so visibility follows
 * whatever settings the next invocation receives. Rows before the reuse-last-link row get
 * sectionState itself; later rows get a StateSetterAction made from it.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

class PlaybackCollapsibleSection(
    val playerSettings: PlayerSettings,
    val onShowModeDialog: () -> Unit,
    val onShowSourceDialog: () -> Unit,
    val onShowAddonSelectionDialog: () -> Unit,
    val onShowPluginSelectionDialog: () -> Unit,
    val onShowRegexDialog: () -> Unit,
    val onShowNextEpisodeThresholdModeDialog: () -> Unit,
    val onShowReuseLastLinkCacheDialog: () -> Unit,
    val onSetPostPlayRecommendationsEnabled: (Boolean) -> Unit,
    val onSetPostPlayMovieThresholdPercent: (Int) -> Unit,
    val onSetStreamAutoPlayNextEpisodeEnabled: (Boolean) -> Unit,
    val onSetStreamAutoPlayNextEpisodeFallbackEnabled: (Boolean) -> Unit,
    val onSetStreamAutoPlayPreferBingeGroupForNextEpisode: (Boolean) -> Unit,
    val onSetStreamAutoPlayReuseBingeGroup: (Boolean) -> Unit,
    val onSetNextEpisodeThresholdPercent: (Float) -> Unit,
    val onSetNextEpisodeThresholdMinutesBeforeEnd: (Int) -> Unit,
    val onSetStreamAutoPlayTimeoutSeconds: (Int) -> Unit,
    val onSetReuseLastLinkEnabled: (Boolean) -> Unit,
    val onSetStillWatchingEnabled: (Boolean) -> Unit,
    val onSetStillWatchingEpisodeThreshold: (Int) -> Unit,
    val playbackState: PlaybackStateHolder,
    val onItemFocusedAction: () -> Unit,
    val sectionState: nh4<Any?>,
    val onSetStreamForwardSubtitles: (Boolean) -> Unit,
    val onSetStreamSendSkipSegments: (Boolean) -> Unit,
    val onStreamEngineChanged: () -> Unit,
    val onSetStreamAutoSwitchOnError: (Boolean) -> Unit,
    val onSetStreamShowLoadingStatus: (Boolean) -> Unit
) : (LazyListScope) -> Unit {
    // Nothing is cached between calls; a row whose condition fails is simply never passed to
    // ie3.U, so it leaves no gap in the order below.
    override fun invoke(p1: LazyListScope) {
        val playerState = playbackState
        val focusState = sectionState
        // The only row built with onItemFocusedAction.
        ie3.U(
            p1,
            "stream_player_preference",
            hx0(2064765186, DvConversionContent(playerState, onItemFocusedAction, focusState, 20), true),
            2
        )
        val settings = playerSettings
        // With INTERNAL, the forward-subtitles and skip-segments rows are skipped and the engine
        // row follows the preference row directly; any other engine adds both.
        if (settings.playerPreference != PlayerEngineType.INTERNAL) {
            ie3.U(
                p1,
                "external_player_forward_subtitles",
                hx0(1644228253, StreamToggleItem(settings, onSetStreamForwardSubtitles, focusState, 0), true),
                2
            )
            ie3.U(
                p1,
                "external_player_send_skip_segments",
                hx0(-788271532, StreamToggleItem(settings, onSetStreamSendSkipSegments, focusState, 1), true),
                2
            )
        }
        ie3.U(
            p1,
            "stream_internal_player_engine",
            hx0(1611118969, ItemContentBuilder(17, focusState, playerState, onStreamEngineChanged, settings), true),
            2
        )
        ie3.U(
            p1,
            "stream_auto_switch_internal_player_on_error",
            hx0(-259525062, StreamToggleItem(settings, onSetStreamAutoSwitchOnError, focusState, 2), true),
            2
        )
        // One shared instance serves every row from here on, in place of sectionState.
        val onItemFocused = StateSetterAction(14, focusState)
        val featureEnabled = FeatureFlags.enabled
        // Read before any autoplay row and used only by the source-scope checks near the end.
        val sourceScope = settings.streamAutoPlaySource
        ie3.U(
            p1,
            "autoplay_reuse_last_link",
            hx0(-864715860, AutoplayToggleItem(settings, onSetReuseLastLinkEnabled, onItemFocused, 0), true),
            2
        )
        // The cache-duration row follows its toggle and exists only while reuse-last-link is on.
        if (settings.streamReuseLastLinkEnabled) {
            ie3.U(
                p1,
                "autoplay_reuse_cache_duration",
                hx0(-1976249529, SettingsItemRenderer(settings, onShowReuseLastLinkCacheDialog, onItemFocused, 4), true),
                2
            )
        }
        // Captured once; it decides the fallback row, the whole source-scope block and the regex
        // row.
        val autoPlayMode = settings.streamAutoPlayMode
        ie3.U(
            p1,
            "autoplay_mode",
            hx0(-1935235549, SettingsItemRenderer(settings, onShowModeDialog, onItemFocused, 5), true),
            2
        )
        ie3.U(
            p1,
            "autoplay_stream_timeout",
            hx0(-302337820, AutoplayToggleItem(settings, onSetStreamAutoPlayTimeoutSeconds, onItemFocused, 3), true),
            2
        )
        ie3.U(
            p1,
            "post_play_recommendations",
            hx0(1330559909, AutoplayToggleItem(settings, onSetPostPlayRecommendationsEnabled, onItemFocused, 4), true),
            2
        )
        // Hidden while post-play recommendations are off.
        if (settings.postPlayRecommendationsEnabled) {
            ie3.U(
                p1,
                "post_play_movie_threshold",
                hx0(-672234754, AutoplayToggleItem(settings, onSetPostPlayMovieThresholdPercent, onItemFocused, 5), true),
                2
            )
        }
        ie3.U(
            p1,
            "autoplay_next_episode",
            hx0(-1331509658, AutoplayToggleItem(settings, onSetStreamAutoPlayNextEpisodeEnabled, onItemFocused, 6), true),
            2
        )
        // Fallback and both still-watching rows are nested here, so with next episode off none of
        // them appear, whatever their own settings hold.
        if (settings.streamAutoPlayNextEpisodeEnabled) {
            // E.g. next episode on with REGEX_MATCH mode gives the still-watching rows but no
            // fallback.
            if (autoPlayMode == AutoPlayMode.MANUAL) {
                ie3.U(
                    p1,
                    "autoplay_next_episode_fallback",
                    hx0(
                        1091327194,
                        AutoplayToggleItem(settings, onSetStreamAutoPlayNextEpisodeFallbackEnabled, onItemFocused, 7),
                        true
                    ),
                    2
                )
            }
            ie3.U(
                p1,
                "still_watching_enabled",
                hx0(960662975, AutoplayToggleItem(settings, onSetStillWatchingEnabled, onItemFocused, 8), true),
                2
            )
            // Needs both next episode and still watching enabled.
            if (settings.stillWatchingEnabled) {
                ie3.U(
                    p1,
                    "still_watching_threshold",
                    hx0(-765384175, AutoplayToggleItem(settings, onSetStillWatchingEpisodeThreshold, onItemFocused, 9), true),
                    2
                )
            }
        }
        // Unlike the rows just above, this one sits outside the next-episode check and is always
        // passed.
        ie3.U(
            p1,
            "autoplay_next_episode_prefer_binge_group",
            hx0(
                301388071,
                AutoplayToggleItem(settings, onSetStreamAutoPlayPreferBingeGroupForNextEpisode, onItemFocused, 1),
                true
            ),
            2
        )
        if (settings.streamAutoPlayPreferBingeGroupForNextEpisode) {
            ie3.U(
                p1,
                "autoplay_reuse_binge_group",
                hx0(-1701406592, AutoplayToggleItem(settings, onSetStreamAutoPlayReuseBingeGroup, onItemFocused, 2), true),
                2
            )
        }
        ie3.U(
            p1,
            "autoplay_threshold_mode",
            hx0(1934285800, SettingsItemRenderer(settings, onShowNextEpisodeThresholdModeDialog, onItemFocused, 0), true),
            2
        )
        // The value row always appears and receives both the percent setter and the
        // minutes-before-end setter.
        ie3.U(
            p1,
            "autoplay_threshold_value",
            hx0(
                -727783767,
                ItemContentBuilder(
                    16,
                    settings,
                    onSetNextEpisodeThresholdPercent,
                    onItemFocused,
                    onSetNextEpisodeThresholdMinutesBeforeEnd
                ),
                true
            ),
            2
        )
        // The block is skipped in MANUAL mode; every other mode, REGEX_MATCH included, gets the
        // scope row.
        if (autoPlayMode != AutoPlayMode.MANUAL) {
            val autoplaySourceScope = sourceScope
            ie3.U(
                p1,
                "autoplay_source_scope",
                hx0(-68508863, DvConversionContent(autoplaySourceScope, onShowSourceDialog, onItemFocused, 19), true),
                2
            )
            // ENABLED_PLUGINS_ONLY hides only the addons row and INSTALLED_ADDONS_ONLY only the
            // plugins row; any other scope value shows both.
            if (autoplaySourceScope != AutoPlaySourceScope.ENABLED_PLUGINS_ONLY) {
                ie3.U(
                    p1,
                    "autoplay_allowed_addons",
                    hx0(62155356, SettingsItemRenderer(settings, onShowAddonSelectionDialog, onItemFocused, 1), true),
                    2
                )
            }
            if (autoplaySourceScope != AutoPlaySourceScope.INSTALLED_ADDONS_ONLY) {
                ie3.U(
                    p1,
                    "autoplay_allowed_plugins",
                    hx0(-1794556013, SettingsItemRenderer(settings, onShowPluginSelectionDialog, onItemFocused, 2), true),
                    2
                )
            }
        }
        // REGEX_MATCH is not MANUAL, so this row always lands after the source-scope rows.
        if (autoPlayMode == AutoPlayMode.REGEX_MATCH) {
            ie3.U(
                p1,
                "autoplay_regex_pattern",
                hx0(1564388866, SettingsItemRenderer(settings, onShowRegexDialog, onItemFocused, 3), true),
                2
            )
        }
        // The closing row is unconditional and, like the early stream rows, gets sectionState
        // directly.
        ie3.U(
            p1,
            "stream_show_loading_status",
            hx0(-2130169093, StreamToggleItem(settings, onSetStreamShowLoadingStatus, focusState, 3), true),
            2
        )
    }
}
