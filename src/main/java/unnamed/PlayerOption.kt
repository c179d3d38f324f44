package unnamed

/** A player setting and the value chosen for it. */
data class PlayerOption(val key: String, val value: String)
