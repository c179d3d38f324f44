package unnamed

/** One playlist and its title. */
data class PlaylistItem(val id: String, val title: String)
