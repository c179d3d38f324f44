/*
 * Sends watched entries to history in batches through a retrying call, then totals the entries not
 * found and invalidates the sync state when it still holds not-found ids.
 */
package unnamed

class MetadataLookup(private val api: SyncApi, private val sync: SyncRepository) {

    suspend fun DetectionResult(
        authScope: MdbListAuthScope,
        items: List<WatchedEntry>,
        withRating: Boolean
    ): TrackingMutationResult {
        // Entries filtered out here are counted as not found.
        val withIds = items.filter {
            it.media.ids.getImdbId() != null
        }
        var totalNotFound = items.size - withIds.size

        // Each batch holds at most 100 entries, so 250 entries with ids make calls of 100, 100 and
        // 50.
        for (chunk in withIds.chunked(100)) {
            val result = AppUiUtils.runWithRetry(sync, authScope, setOf<WatchedFlag>(WatchedFlag.WATCHED)) {
                val body = SyncMappers.invoke(chunk, withRating)
                api.addToHistory(authScope.accessToken, SimVector(body))
            }
            totalNotFound += result.notFoundCount
        }

        val state = sync.currentState()
        if (state != null) {
            val notFound = state.notFoundIds
            // A null state or an empty or null id list leaves the status unchanged.
            if (!notFound.isNullOrEmpty()) {
                sync.markStatus(InvalidationReason.INVALIDATED)
            }
        }

        return TrackingMutationResult(items.size, totalNotFound)
    }
}
