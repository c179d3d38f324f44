package unnamed

import kotlinx.coroutines.flow.update

/** Copies the attached player's play state into the screen state. */
object PlayerStateUpdater {
    fun update(viewModel: PlayerViewModel, holder: ProgressHolder) {
        val playing = holder.isPlaying()
        viewModel.playerStateFlow.update { if (it.isPlaying == playing) it else it.copy(isPlaying = playing) }
    }
}
