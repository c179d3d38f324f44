package unnamed

/** Saves and reports the player's watch progress. */
object ProgressTracker {
    /** The last position is saved, then the progress, cloud and scrobble work ends. */
    fun stop(viewModel: PlayerViewModel) {
        viewModel.flushPlaybackProgress()
        viewModel.progressSaveJob?.cancel()
        viewModel.progressSaveJob = null
        viewModel.watchProgressJob?.cancel()
        viewModel.watchProgressJob = null
        viewModel.cloudProgressJob?.cancel()
        viewModel.cloudProgressJob = null
        viewModel.scrobbleJob?.cancel()
        viewModel.scrobbleJob = null
    }
}
