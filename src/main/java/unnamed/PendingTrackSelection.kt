package unnamed

/** A track choice waiting for the tracks to be known: the group and track index, or a language. */
data class PendingTrackSelection(val groupIndex: Int, val trackIndex: Int, val language: String?)
