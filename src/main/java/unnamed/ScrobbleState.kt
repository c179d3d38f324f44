package unnamed

/** Where scrobbling of the current item stands: started, paused or stopped, at which progress. */
data class ScrobbleState(val started: Boolean, val stopped: Boolean, val progressPercent: Float)
