package unnamed

/** Clears what one playback left on the player before the next one is prepared. */
object PlaybackCleanup {
    /** Jobs of the previous session (stall, seek and progress work) end; its stall count resets. */
    fun clearSession(viewModel: PlayerViewModel) {
        viewModel.stallWatchdogJob?.cancel()
        viewModel.stallWatchdogJob = null
        viewModel.seekJob?.cancel()
        viewModel.seekJob = null
        viewModel.progressSaveJob?.cancel()
        viewModel.progressSaveJob = null
        viewModel.stallCount = 0
        viewModel.isBufferingStalled = false
        viewModel.recentStallTimestamps.clear()
    }

    /** The previous stream's tracks are forgotten. */
    fun clearTracks(viewModel: PlayerViewModel) {
        viewModel.availableAudioTracks = emptyList()
        viewModel.availableVideoTracks = emptyList()
        viewModel.seenAudioTrackIds.clear()
        viewModel.seenSubtitleTrackIds.clear()
        viewModel.lastAudioSnapshot = null
        viewModel.lastSubtitleSnapshot = null
    }
}
