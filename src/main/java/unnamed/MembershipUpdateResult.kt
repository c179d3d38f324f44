package unnamed

/** The outcome of a library membership change: the warnings that stopped it, if any. */
data class MembershipUpdateResult(val warnings: List<String> = emptyList())
