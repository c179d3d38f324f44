package unnamed

/** One sample of a subtitle sync fit: the time [a] (ms) at which a cue was matched. */
data class p40(val a: Double)
