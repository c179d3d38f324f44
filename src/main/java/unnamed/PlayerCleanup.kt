package unnamed

/** Work left after a fresh track list: subtitle URLs that failed before may be tried again against it. */
object PlayerCleanup {
    fun cleanUp(viewModel: PlayerViewModel) {
        viewModel.failedSubtitleUrls = emptySet()
    }
}
