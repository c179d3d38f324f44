package unnamed

import com.sysalin.tv.domain.model.LibraryChangeDelta
import com.sysalin.tv.domain.model.LibrarySnapshotApplyResult
import com.sysalin.tv.domain.model.LibrarySyncState

/** The device side of the library sync. */
interface LibraryLocalGateway {
    suspend fun getSyncState(profileId: Int): LibrarySyncState

    /** Seeds the profile's library from a server snapshot taken at [cursor]. */
    suspend fun applySnapshot(profileId: Int, snapshot: List<Any?>, cursor: Long): LibrarySnapshotApplyResult

    /** Applies server changes; the result counts the upserts and deletes that took effect. */
    suspend fun applyDeltaChanges(profileId: Int, changes: List<LibraryChangeDelta>): Pair<Int, Int>

    /** Clears the local changes made up to [pushedAt], which the server now holds. */
    suspend fun acknowledgePush(profileId: Int, pushedAt: Long)
}
