/*
 * Drives Home's library sync from the app graph against a local backend that answers each request
 * by its path, or drops every request once the shared `down` flag is set. The test saves one title
 * under the active profile, pulls, and waits for Home to list it as a conflict, because every pull
 * RPC answers with an empty array. It then resolves the conflicts, expects two delta pulls to
 * reach the backend, turns `down` on and pulls again to get the offline notice. The steps must run
 * in this order because `down` never turns back off.
 */
package unnamed

import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Library sync on Home, from the app graph: a title that a first sync keeps from this device
 * (the server's snapshot lacks it) is listed as a conflict, "Sync again" syncs and clears it, and a
 * sync that cannot reach the server shows the offline notice.
 */
@RunWith(RobolectricTestRunner::class)
class LibrarySyncConflictTest {
    companion object {
        @Volatile var down = false

        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when {
                // Every path gets this once `down` is set, so the client sees the connection drop
                // after sending rather than an HTTP status.
                down -> MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                request.path == "/rest/v1/rpc/sync_library_cursor" -> MockResponse().setBody("5")
                request.path == "/rest/v1/rpc/sync_push_library" -> MockResponse().setResponseCode(204)
                // Any pull RPC with this prefix, including the sync_pull_library_delta path
                // awaited below, returns no entries, so the server never has the locally saved
                // title.
                request.path.orEmpty().startsWith("/rest/v1/rpc/sync_pull_library_") -> MockResponse().setBody("[]")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @Test
    fun keptTitleIsAConflictSyncAgainClearsItAndNoServerShowsOffline() {
        val graph = appGraph()
        val sync = graph.pairProcessor.get() as StartupSyncService
        val profile = (graph.profileManager.get() as ProfileManager).activeProfileId.value
        // Saved locally before any sync, so the first pull finds it on the device but not in the
        // server's empty answer.
        runBlocking { (graph.libraryPreferences.get() as LibraryPreferences).addItem(SavedLibraryItem(id = "tt3", type = "movie", name = "Saved here"), profile) }
        val home = graph.viewModel<HomeCatalogViewModel>()

        runBlocking { sync.pullLibrary(profile) }
        waitFor { home.uiState.value.librarySyncConflicts.isNotEmpty() }
        assertEquals(listOf("Saved here"), home.uiState.value.librarySyncConflicts.map { it.title })

        home.resolveLibrarySyncConflicts()
        waitFor { home.uiState.value.librarySyncConflicts.isEmpty() && !home.uiState.value.isLibraryListSaving }
        // Each await must return a recorded request for the delta path, so at least two delta
        // pulls follow the resolve.
        repeat(2) { assertNotNull(backend.awaitRequest("/rest/v1/rpc/sync_pull_library_delta")) }

        // Set only after the resolve has finished, so the earlier syncs still got answers.
        down = true
        runBlocking { sync.pullLibrary(profile) }
        waitFor { home.uiState.value.libraryNotice == LibraryNotice.OFFLINE }
    }
}
