/*
 * Packs five combined values into a TrailerPlaybackState unchanged, as a suspend function object
 * that takes all five at once. Each argument goes to the field of the same name, including the
 * Boolean trailerPlaybackUrl.
 */
package unnamed

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

object TrailerPlaybackStateMapper :
    suspend (Boolean, Int, Boolean, Boolean, FocusedPosterTrailerPlaybackTarget?) -> TrailerPlaybackState {
    override suspend fun invoke(
        settingsLoaded: Boolean,
        activeItemId: Int,
        trailerPlaybackUrl: Boolean,
        trailerAudioEnabled: Boolean,
        trailerTarget: FocusedPosterTrailerPlaybackTarget?
    ): TrailerPlaybackState = TrailerPlaybackState(
        settingsLoaded = settingsLoaded,
        activeItemId = activeItemId,
        trailerPlaybackUrl = trailerPlaybackUrl,
        trailerAudioEnabled = trailerAudioEnabled,
        trailerTarget = trailerTarget
    )
}
