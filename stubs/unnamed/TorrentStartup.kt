// Plain stand-in for the torrent streaming engine (no torrent engine is served): it streams nothing, so a torrent start always fails.
package unnamed

object TorrentStartup {
    @Suppress("UNUSED_PARAMETER")
    fun prepare(viewModel: PlayerViewModel) = Unit

    @Suppress("UNUSED_PARAMETER")
    suspend fun startStream(viewModel: PlayerViewModel, magnet: String, year: Any?, title: Any?, trackers: List<String>): String =
        throw IllegalStateException("Torrent streaming is not available")
}
