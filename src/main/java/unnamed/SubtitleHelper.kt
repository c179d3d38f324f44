package unnamed

/** Subtitle work of the player around a load. */
object SubtitleHelper {
    /** A new load starts with no subtitle load running, nothing auto-selected and no failed URLs. */
    fun reset(viewModel: PlayerViewModel) {
        viewModel.subtitleLoadJob?.cancel()
        viewModel.subtitleLoadJob = null
        viewModel.hasAutoSelectedSubtitle = false
        viewModel.subtitleRetryCount = 0
        viewModel.failedSubtitleUrls = emptySet()
    }
}
