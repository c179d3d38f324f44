package unnamed

/** Reports playback failures of the player into its diagnostics log. */
object PlaybackErrorReporter {
    /** A readable form of an mpv file error; a missing one reads "unknown". */
    fun describe(fileError: String?): String = fileError?.takeIf { it.isNotBlank() } ?: "unknown"

    fun report(viewModel: PlayerViewModel, source: String, description: String) {
        viewModel.diagnostics.log("PLAYBACK_ERROR: source=$source error=$description")
    }
}
