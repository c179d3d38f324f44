package unnamed

/** The outcome of loading a track list: which track is selected, where, and whether it was picked automatically. */
data class TrackLoadResult(val selectedId: String?, val selectedIndex: Int, val autoSelected: Boolean)
