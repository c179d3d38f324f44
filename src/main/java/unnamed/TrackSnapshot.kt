package unnamed

/** The tracks of one kind the player last reported, and the selected one. */
data class TrackSnapshot(val trackIds: List<String>, val selectedId: String?)
