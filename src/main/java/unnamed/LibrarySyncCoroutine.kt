/*
 * Runs one library sync for a profile on the IO dispatcher, with the whole run held under the
 * service's mutex. On the first sync it seeds local state from a full remote snapshot. It then
 * pages remote delta changes into the local store, re-reads the state and pushes pending local
 * changes. The counts from each step go into a SyncResult, and that result or any failure is
 * stored in lastResult.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun LibrarySyncService.syncLibrary(profileId: Int): Result<SyncResult> = withContext(Dispatchers.IO) {
    // Holding the lock across snapshot, delta and push keeps concurrent calls on this service from
    // interleaving these steps.
    mutex.withLock {
        try {
            var state = localGateway.getSyncState(profileId)
            var appliedUpserts = 0
            var appliedDeletes = 0
            var didSnapshot = false
            var preservedLocalItems = false
            var keptLocalItems = emptyList<com.sysalin.tv.domain.model.LibraryEntry>()

            // First sync for this profile: seed local state from a full remote snapshot
            if (!state.deltaInitialized) {
                // The cursor is read before the snapshot is pulled and is handed to applySnapshot,
                // so the delta run below starts from it.
                val cursor = remoteGateway.getDeltaCursor(profileId)
                val snapshot = remoteGateway.pullSnapshot(profileId, batchSize = 500)
                val snapshotResult = localGateway.applySnapshot(profileId, snapshot, cursor)
                state = snapshotResult.state
                didSnapshot = true
                preservedLocalItems = snapshotResult.preservedLocalItems
                // The snapshot leaves pending only the local titles it kept.
                keptLocalItems = state.items.filterKeys { it in state.pendingUpserts }.values.toList()
            }

            // Counts add up across pages: pages applying 3 and then 2 upserts give appliedUpserts
            // 5.
            TrackPredicates.runDeltaSync(
                initialCursor = state.deltaCursorEventId,
                pageSize = 500,
                fetchPage = { cursor, pageSize -> remoteGateway.pullDelta(profileId, cursor, pageSize) },
                applyChanges = { changes ->
                    val (upserts, deletes) = localGateway.applyDeltaChanges(profileId, changes)
                    appliedUpserts += upserts
                    appliedDeletes += deletes
                },
            )

            // Re-read because the delta pages changed local state, and the push must see the
            // current pending changes.
            state = localGateway.getSyncState(profileId)
            val (pushedUpserts, pushedDeletes) = pushLocalChanges(profileId, state)

            val result = SyncResult(
                appliedUpserts = appliedUpserts,
                appliedDeletes = appliedDeletes,
                pushedUpserts = pushedUpserts,
                pushedDeletes = pushedDeletes,
                didSnapshot = didSnapshot,
                preservedLocalItems = preservedLocalItems,
                keptLocalItems = keptLocalItems,
            ).also { result ->
                Log.d(
                    "LibrarySyncService",
                    "Library sync completed profile=$profileId snapshot=${didSnapshot} " +
                        "appliedUpserts=${result.appliedUpserts} appliedDeletes=${result.appliedDeletes} " +
                        "pushedUpserts=${result.pushedUpserts} pushedDeletes=${result.pushedDeletes}"
                )
            }
            Result.success(result).also { lastResult.value = it }
        } catch (err: CancellationException) {
            // Cancellation is rethrown so it is not turned into a failure result.
            throw err
        } catch (err: Exception) {
            // Other errors are not rethrown: they come back as Result.failure and are also stored
            // in lastResult.
            Log.e("LibrarySyncService", "Failed to sync library for profile $profileId", err)
            Result.failure<SyncResult>(err).also { lastResult.value = it }
        }
    }
}
