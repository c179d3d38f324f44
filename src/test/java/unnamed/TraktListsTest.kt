package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Personal lists with the library kept at Trakt (pointed at this machine by chataka.trakt.url):
 * the library shows the account's lists as tabs; managing them selects the first, moving it sends
 * the new order, and removing a list deletes it at Trakt and drops its tab.
 */
@RunWith(RobolectricTestRunner::class)
class TraktListsTest {
    companion object {
        private val lists = mutableListOf(11L, 12L)
        @Volatile private var reorder: Pair<String?, String>? = null

        @ClassRule @JvmField val backend = LocalServer("chataka.trakt.url") { request ->
            when (request.method + " " + request.path) {
                // An account's own data, as Trakt answers it: not kept in shared caches.
                "GET /users/me/lists" -> MockResponse().setHeader("Cache-Control", "private, no-cache").setBody(
                    lists.joinToString(",", "[", "]") { """{"name":"List $it","privacy":"private","ids":{"trakt":$it,"slug":"list-$it"}}""" }
                )
                "POST /users/me/lists/reorder" -> {
                    reorder = request.getHeader("Authorization") to request.body.readUtf8()
                    MockResponse().setBody("{}")
                }
                "DELETE /users/me/lists/11" -> { lists.remove(11L); MockResponse().setResponseCode(204) }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    private val component = appGraph()

    @Test
    fun traktListsAreTabsThatAreOrderedAndRemoved() {
        runBlocking {
            (component.traktAuthDataStore.get() as TraktAuthDataStore).saveTokens("token-1", "refresh-1")
            (component.traktSettingsDataStore.get() as TraktSettingsDataStore).setSourceMode(LibrarySourceMode.TRAKT)
        }
        val library = component.viewModel<LibraryViewModel>()
        waitFor { library._uiState.value.tabs.map { it.key } == listOf("trakt:11", "trakt:12") }

        // Managing the lists selects the first personal list; moving it right sends the new order.
        ReceiverActionFunction(library, 12).invoke()
        assertEquals("trakt:11", library._uiState.value.selectedFilterKey)
        library.movePersonalListTab(movingLeft = false)
        waitFor { reorder != null }
        assertEquals("Bearer token-1" to """{"rank":[12,11]}""", reorder)

        runBlocking { (component.libraryRepository.get() as LibraryRepository).deleteList("11", LibrarySourceMode.TRAKT) }
        waitFor { library._uiState.value.tabs.map { it.key } == listOf("trakt:12") }
    }
}
