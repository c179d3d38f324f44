package unnamed

/** Records which source the player is playing: its label and where it came from. */
object StreamSourceTracker {
    fun register(viewModel: PlayerViewModel, label: String?, source: String) {
        viewModel.currentSourceLabel = label
        viewModel.torrentSources = listOf(source)
    }
}
