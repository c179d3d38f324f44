package unnamed

/**
 * An audio track as the audio dialog lists it: its index [a] among the player's tracks, label [b], language [c],
 * codec [e], channel count [f] and sample rate [i] in Hz; the last four may be unknown.
 */
data class h39(val a: Int, val b: String, val c: String?, val e: String?, val f: Int?, val i: Int?)
