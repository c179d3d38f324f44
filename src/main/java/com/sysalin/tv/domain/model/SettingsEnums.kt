/*
 * Lists the choices of the display and behaviour settings as enums, plus the ambient mode
 * settings. Several enums hold a single value, so those settings offer one choice only.
 */
package com.sysalin.tv.domain.model

enum class SettingsUiStyle { AUTO, CLASSIC, ZEN, HORIZON }

enum class HomeLayout { MODERN, GRID }

enum class ExperienceMode { ESSENTIAL, ADVANCED }

enum class ContinueWatchingCardStyle { CARD, POSTER, WIDE }

enum class ContinueWatchingSortMode { DEFAULT }

enum class DetailImdbRatingsVisibility { SHOW_ALL, HIDE_EPISODES, HIDE_UNWATCHED_EPISODES }

enum class HomeImdbRatingsVisibility { SHOW_ALL }

enum class EpisodeOptionsOverlayStyle { BLUR, ARTWORK, NONE }

enum class FocusedPosterTrailerPlaybackTarget { HERO_MEDIA, EXPANDED_CARD }

enum class FolderViewMode { TABBED_GRID }

enum class DiscoverLocation {
    OFF,
    IN_SEARCH,
    IN_SIDEBAR;

    /**
     * The migration never yields IN_SIDEBAR.
     */
    companion object {
        /** The old on/off setting: on showed discover in search. */
        fun fromLegacySearchDiscoverEnabled(enabled: Boolean): DiscoverLocation = if (enabled) IN_SEARCH else OFF
    }
}

/**
 * Defaults to on, starting after 5 seconds, with a 5 minute timeout; both id lists start empty.
 */
data class AmbientModeSettings(
    val enabled: Boolean = true,
    val delaySeconds: Int = 5,
    val backdropAddonIds: List<String> = emptyList(),
    val catalogKeys: List<String> = emptyList(),
    val timeoutMinutes: Int = 5,
)
