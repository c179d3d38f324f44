package unnamed

/** Loads a stream into the player. */
object MediaLoader {
    fun load(viewModel: PlayerViewModel, url: String, headers: Map<String, String>, dv7Convert: Boolean) =
        loadStream(viewModel, url, headers, dv7Convert = dv7Convert)
}
