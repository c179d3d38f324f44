/*
 * Decides what happens once playback should stop. If the pending exit reason is
 * StillWatchingPrompt, playback stops, that reason is reported and the pending reason is cleared.
 * Otherwise, if playback ended without an error and nothing else is showing, playback stops and
 * the next episode, if usable, is offered. Both paths call the exit callback when one is set. When
 * it is not set, they call the dialog launcher with the current video and its resolved season and
 * episode.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class StillWatchingPromptLambda(
    private val showPrompt: Boolean,
    private val controller: PlayerViewModel2,
    private val enabled: Boolean,
    private val stateHolder: n45<PlayerUiState>,
    private val visibilityHolder: n45<OverlayState>,
    private val onCallback: n45<Function4<String?, Int?, Int?, ExitReason?, Unit>?>,
    private val dialogLauncher: n45<Function5<String?, Int?, Int?, Boolean, Boolean, Unit>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bottomGap = SubtitleBottomGapDp
        val reason = stateHolder.value.pendingExitReason
        // showDialog needs all of these: playbackEnded true, no error, postPlayMode null or
        // inactive, the overlay hidden, showPrompt false and no pending reason.
        val showDialog = stateHolder.value.playbackEnded &&
            stateHolder.value.error == null &&
            (stateHolder.value.postPlayMode?.isActive() != true) &&
            !visibilityHolder.value.isVisible() &&
            !showPrompt &&
            reason == null

        if (reason == ExitReason.StillWatchingPrompt) {
            controller.stopPlayback()
            val exitCallback = onCallback.value
            if (exitCallback != null) {
                exitCallback.invoke(null, null, null, ExitReason.StillWatchingPrompt)
            } else {
                val (season, episode) = resolveTitlePair(stateHolder.value, true)
                dialogLauncher.value.invoke(stateHolder.value.currentVideoId, season, episode, enabled, true)
            }
            // Clearing pendingExitReason stops a later run from taking this branch again.
            controller.playerState.uiState.update {
                it.copy(
                    pendingExitReason = null,
                )
            }
        } else if (showDialog) {
            controller.stopPlayback()
            // An entry without a label is only kept unless it is explicitly unconfirmed.
            val playNextEpisode = stateHolder.value.nextEpisode.takeIf { candidate ->
                candidate != null && candidate.present && !(
                    candidate.label.isNullOrBlank() &&
                        candidate.confirmed == false
                    )
            }

            val callback = onCallback.value
            if (callback != null) {
                callback.invoke(
                    playNextEpisode?.videoId,
                    playNextEpisode?.season,
                    playNextEpisode?.episode,
                    null,
                )
            } else {
                val (season, episode) = resolveTitlePair(stateHolder.value, true)
                dialogLauncher.value.invoke(stateHolder.value.currentVideoId, season, episode, enabled, true)
            }
        }
    }
}
