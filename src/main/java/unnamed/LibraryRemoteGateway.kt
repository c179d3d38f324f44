package unnamed

import com.sysalin.tv.domain.model.LibraryChangeDelta
import com.sysalin.tv.domain.model.LibraryEntry

/** The server side of the library sync. */
interface LibraryRemoteGateway {
    /** The id of the server's latest library change for the profile. */
    suspend fun getDeltaCursor(profileId: Int): Long

    /** The whole server library of the profile, read in pages of [batchSize]. */
    suspend fun pullSnapshot(profileId: Int, batchSize: Int): List<LibraryEntry>

    /** Up to [pageSize] changes after [cursor], in event order. */
    suspend fun pullDelta(profileId: Int, cursor: Long, pageSize: Int): List<LibraryChangeDelta>

    /** Sends the local changes: entries to store and keys to delete. */
    suspend fun push(profileId: Int, upserts: List<LibraryEntry>, deletes: List<String>)
}
