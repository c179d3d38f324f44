package unnamed

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle

/** The layout settings screen's state, under the name that screen gives it. */
typealias LayoutUiState = HomeSettingsUiState

// The display section's names for two of its fields.
val LayoutUiState.episodeOverlayStyle: EpisodeOptionsOverlayStyle get() = episodeOptionsStyle
val LayoutUiState.imdbRatingsVisibility: DetailImdbRatingsVisibility get() = detailImdbRatingsVisibility
