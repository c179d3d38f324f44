package unnamed

/** The lists of a tracking account, synced one at a time by slug. */
interface ListRepository {
    suspend fun syncList(slug: String)
}
