/*
 * Settings action carrying one trailer playback target; data-class equality compares that target.
 */
package unnamed

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

data class SetFocusedPosterBackdropTrailerPlaybackTarget(
    val target: FocusedPosterTrailerPlaybackTarget
) : SettingsAction()
