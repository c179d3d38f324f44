package unnamed

/** A cue list's activity in 500 ms ([coarse]) and 100 ms ([fine]) bins, with its sorted cue [starts]. */
class ActivityProfile(val coarse: SegmentIndex, val fine: SegmentIndex, val starts: LongArray)
