/*
 * After a short pause, re-selects the chosen subtitle, preferring an addon subtitle over an
 * embedded track index.
 */
package unnamed

import android.util.Log
import androidx.media3.common.C.TRACK_TYPE_TEXT
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

suspend fun PlayerViewModel.restoreSubtitleTrack(player: ExoPlayer) {
    delay(90)
    // If the view model switched players during the delay, the new player is left untouched.
    if (this.player !== player) return
    val state = playbackStateFlow.value
    val selectedAddon = state.selectedAddonSubtitle
    val selectedTrackIndex = state.selectedSubtitleTrackIndex
    // No addon subtitle and a negative index mean nothing is selected, so text tracks stay as they
    // are.
    if (selectedAddon == null && selectedTrackIndex < 0) return

    player.trackSelectionParameters = player.trackSelectionParameters
        .buildUpon()
        .setTrackTypeDisabled(TRACK_TYPE_TEXT, false)
        .build()

    if (selectedAddon != null) {
        val idx = SubtitleTrackHelper.findAddonTrackIndex(this, selectedAddon)
        if (!SubtitleTrackHelper.selectTrack(this, idx)) {
            // If selecting by index fails, a track matching the addon's language is tried, and the
            // warning is logged only when both fail.
            val refreshedLanguageIdx =
                SubtitleTrackHelper.selectLanguageTrack(this, LanguageCodes.fromLang(selectedAddon.lang))
            if (!refreshedLanguageIdx) {
                Log.w(
                    "PlayerViewModel",
                    "refreshActiveSubtitleTrackAfterTimingChange: failed to restore addon subtitle id=${selectedAddon.id} lang=${selectedAddon.lang}"
                )
            }
        }
    } else {
        SubtitleTrackHelper.restoreTrackIndex(this, selectedTrackIndex)
    }
}
