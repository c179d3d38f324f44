package unnamed

import kotlinx.coroutines.cancel

/** The player's subtitle work: loads, searches and delay changes. */
object SubtitleController {
    /** Ends all subtitle work of the player and its scope. */
    fun release(viewModel: PlayerViewModel) {
        viewModel.subtitleLoadJob?.cancel()
        viewModel.subtitleLoadJob = null
        viewModel.subtitleSearchJob?.cancel()
        viewModel.subtitleSearchJob = null
        viewModel.subtitleDelayJob?.cancel()
        viewModel.subtitleDelayJob = null
        viewModel.subtitleScope?.cancel()
        viewModel.subtitleScope = null
    }
}
