package unnamed

/** One source of stream badges that the configured badge rules name. */
data class BadgeSource(val name: String)
