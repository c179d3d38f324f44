package unnamed

/** What to align a subtitle against: the reference [track]. */
class AlignmentRequest(val track: Timeline)
