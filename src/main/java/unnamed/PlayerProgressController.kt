/*
 * Merges the playback position flow and the UI state into one PlayerProgress value, so screen
 * parts read a single flow instead of combining the two themselves.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** Serves the player's progress to the screen parts that draw it (seek bar, clock, time label). */
class PlayerProgressController(
    playback: StateFlow<PlaybackProgressState>,
    uiState: StateFlow<PlayerUiState>,
    scope: CoroutineScope,
) {
    /**
     * Collection starts at construction (Eagerly), and the value stays a zeroed PlayerProgress
     * until both sources emit. The buffered position is raised to at least the position. A live
     * offset is duration minus position, for example 60000 − 55000 = 5000, and is clamped at 0; a
     * non-live item always gets offset 0.
     */
    val progress: StateFlow<PlayerProgress> = combine(playback, uiState) { p, ui ->
        PlayerProgress(
            positionMs = p.currentPosition,
            durationMs = p.duration,
            bufferedPositionMs = p.bufferedPosition.coerceAtLeast(p.currentPosition),
            isLive = ui.isLive,
            liveOffsetMs = if (ui.isLive) (p.duration - p.currentPosition).coerceAtLeast(0L) else 0L,
        )
    }.stateIn(scope, SharingStarted.Eagerly, PlayerProgress())
}
