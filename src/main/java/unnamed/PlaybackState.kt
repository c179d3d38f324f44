package unnamed

/** The playback settings list's state: while one of its values is expanded for editing, the other rows wait. */
data class PlaybackState(val isExpanded: Boolean)
