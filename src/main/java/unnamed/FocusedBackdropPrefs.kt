/*
 * Groups expand and trailer preferences: the on/off switches, the expand delay in seconds, muting
 * and the playback target.
 */
package unnamed

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

data class FocusedBackdropPrefs(
    val expandEnabled: Boolean,
    val expandDelaySeconds: Int,
    val trailerEnabled: Boolean,
    val trailerMuted: Boolean,
    val trailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget
)
