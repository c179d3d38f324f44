package unnamed

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/** What TrailerPlaybackStateMapper combines: the settings and focus state a poster trailer plays from. */
data class TrailerPlaybackState(
    val settingsLoaded: Boolean,
    val activeItemId: Int,
    val trailerPlaybackUrl: Boolean,
    val trailerAudioEnabled: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget?,
)
