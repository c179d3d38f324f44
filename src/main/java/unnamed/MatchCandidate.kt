package unnamed

/** An earlier offset-only [alignment] made against the track [trackId]. */
data class MatchCandidate(val trackId: String, val alignment: AlignmentResult?)
