package unnamed

/** Ends the outside sessions a playback joined: the media-server report session and the watch-party sync. */
object SessionCleaner {
    fun clearSession(viewModel: PlayerViewModel) {
        viewModel.serverPlaybackJob?.cancel()
        viewModel.serverPlaybackJob = null
        viewModel.serverSessionId = null
        viewModel.partySyncJob?.cancel()
        viewModel.partySyncJob = null
        viewModel.partyHeartbeatJob?.cancel()
        viewModel.partyHeartbeatJob = null
        viewModel.isPartySynced = false
    }
}
