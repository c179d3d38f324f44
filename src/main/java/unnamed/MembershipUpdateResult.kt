package unnamed

/**
 * The outcome of a library membership change: the warnings that stopped it, if any (list removals
 * that take the title's watched history or rating and wait for confirmation).
 */
data class MembershipUpdateResult(val warnings: List<ListMembershipResult> = emptyList())
