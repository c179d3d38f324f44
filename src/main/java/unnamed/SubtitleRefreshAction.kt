/*
 * Re-applies the active subtitle after a short delay. It first re-enables text tracks on the
 * player. It then reselects the addon subtitle, falling back to any track in its normalized
 * language, or else reselects the stored track index. A failure is only logged.
 */
package unnamed

import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

class SubtitleRefreshAction(
    private val viewModel: PlayerViewModel,
    private val player: ExoPlayer
) {
    suspend fun run(): Unit {
        delay(90)
        val currentPlayer = viewModel.exoPlayer ?: return
        // Stops if the view model now holds a different player, so an outdated action leaves the
        // new player untouched.
        if (currentPlayer !== player) return

        val state = viewModel.playerStateFlow.value
        val selectedAddonSubtitle = state.selectedAddonSubtitle
        val selectedSubtitleTrackIndex = state.selectedSubtitleTrackIndex
        // When there is no addon subtitle and the index is negative, no subtitle is selected, so
        // text tracks stay as they are.
        if (selectedAddonSubtitle == null && selectedSubtitleTrackIndex < 0) return

        val reselectedParams = player.trackSelectionParameters
            .buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .build()
        // Text tracks are enabled before reselection, so the track chosen below is not disabled.
        player.trackSelectionParameters = reselectedParams

        if (selectedAddonSubtitle != null) {
            val selected = viewModel.restoreSelectedTrack(
                viewModel.findTrackForAddonSubtitle(selectedAddonSubtitle)
            )
            if (!selected) {
                // Fall back to any track in the subtitle's language.
                val selectedForLang = viewModel.selectSubtitleTrackForLanguage(
                    AddonSubtitleHelper.normalizeLanguage(selectedAddonSubtitle.lang)
                )
                if (!selectedForLang) {
                    LogHelper.logConcat(
                        "refreshActiveSubtitleTrackAfterTimingChange: failed to restore addon subtitle id=",
                        selectedAddonSubtitle.id,
                        " lang=",
                        selectedAddonSubtitle.lang,
                        "PlayerViewModel"
                    )
                }
            }
        } else {
            viewModel.selectSubtitleTrack(selectedSubtitleTrackIndex)
        }
    }
}
