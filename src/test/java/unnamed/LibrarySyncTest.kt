/*
 * Runs LibrarySyncService once for profile 1 against an in-memory gateway and a real
 * LibraryPreferences store, then checks both sides. The gateway returns a fixed cursor of 10, a
 * one-title snapshot and a feed filtered past the asked cursor, and it records what is pushed. The
 * title saved locally beforehand is the only one the server lacks, so it alone should be pushed.
 */
package unnamed

import android.app.Application
import com.sysalin.tv.domain.model.LibraryChangeDelta
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Library sync: a title saved on the device reaches the server, and the server's feed comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibrarySyncTest {
    /**
     * Answers the same for any profile id and batch size.
     */
    private class Server(val snapshot: List<LibraryEntry>, val feed: List<LibraryChangeDelta>) : LibraryRemoteGateway {
        /**
         * Holds the keys of the upserts, as LibrarySyncReducer.keyOf gives them, followed by the
         * delete ids, across all pushes.
         */
        val pushed = mutableListOf<String>()

        override suspend fun getDeltaCursor(profileId: Int) = 10L
        override suspend fun pullSnapshot(profileId: Int, batchSize: Int) = snapshot
        /**
         * Only events after the cursor, at most pageSize: the feed's event 11 passes a cursor of
         * 10.
         */
        override suspend fun pullDelta(profileId: Int, cursor: Long, pageSize: Int) = feed.filter { it.eventId > cursor }.take(pageSize)
        override suspend fun push(profileId: Int, upserts: List<LibraryEntry>, deletes: List<String>) {
            pushed += upserts.map { LibrarySyncReducer.keyOf(it) } + deletes
        }
    }

    @Test
    fun firstSyncSeedsFromServerPushesLocalTitleAndAppliesFeed() = runBlocking {
        val local = profileStore(::LibraryPreferences)
        val server = Server(
            snapshot = listOf(LibraryEntry(id = "tt1", type = "movie", name = "On server")),
            feed = listOf(LibraryChangeDelta(11L, "movie:tt2", LibraryEntry(id = "tt2", type = "movie", name = "From feed"), 0L)),
        )
        local.addItem(SavedLibraryItem(id = "tt3", type = "movie", name = "Saved here"), 1)

        val result = LibrarySyncService(server, local).syncLibrary(1).getOrThrow()

        assertTrue(result.didSnapshot)
        // Only tt3 is pushed, because tt1 came from the snapshot and tt2 came from the feed.
        assertEquals(listOf("movie:tt3"), server.pushed)
        val state = local.getSyncState(1)
        assertEquals(setOf("movie:tt1", "movie:tt2", "movie:tt3"), state.items.keys)
        assertTrue(state.pendingUpserts.isEmpty())
        // 11 is the last applied feed event, above the gateway's cursor of 10.
        assertEquals(11L, state.deltaCursorEventId)
    }
}
