package unnamed

/** A track offered for selection, by id. */
data class TrackOption(val id: String)
