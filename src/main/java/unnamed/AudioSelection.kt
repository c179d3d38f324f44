package unnamed

/** The audio track that a [TrackPreference] prefers. */
interface AudioSelection
