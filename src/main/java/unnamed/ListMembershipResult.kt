package unnamed

/** A list that the title would leave, by name, with what leaving it takes away. */
data class ListMembershipResult(val listKey: String, val listName: String, val removals: Set<RemovalKind>) {
    fun removalKinds(): Set<RemovalKind> = removals
}

/** What a title loses with a list: its watched history or its rating. */
enum class RemovalKind { WATCHED_HISTORY, RATING }
