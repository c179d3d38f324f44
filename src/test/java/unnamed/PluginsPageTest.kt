package unnamed

import com.sysalin.tv.SignedIn
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The plugins page (route plugins) through its view model from the graph, signed in while the account's server
 * can't be reached: a repository URL installs its scrapers, a scraper is switched off, the repository is removed;
 * the account push that failed waits for the next flush.
 */
@RunWith(RobolectricTestRunner::class)
class PluginsPageTest {
    companion object {
        /** Whether the account's server answers; until then each request's connection drops. */
        @Volatile var reachable = false
        val pushed = CopyOnWriteArrayList<String>()

        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            if (reachable && request.path == "/rest/v1/rpc/sync_push_plugins") {
                pushed += request.body.readUtf8()
                MockResponse().setResponseCode(204)
            } else {
                MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
            }
        }
    }

    @get:Rule val account = SignedIn()

    private val graph = appGraph()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/repo.json" -> MockResponse().setBody("""{"name":"Local repo","pluginLists":["${url("/plugins.json")}"]}""")
                "/plugins.json" -> MockResponse().setBody(
                    """[{"internalName":"alpha","name":"Alpha","version":3,"tvTypes":["Movie"]},{"internalName":"beta","name":"Beta"},{"name":"no id"}]"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    @After
    fun stop() = server.shutdown()

    private val PluginViewModel.scrapers get() = uiState.value.scrapers.filterIsInstance<ScraperInfo>()
    private val PluginViewModel.repositories get() = uiState.value.repositories.filterIsInstance<PluginRepository>()

    @Test
    fun repositoryInstallsItsScrapersWhichSwitchOffAndLeaveWithIt() {
        val plugins = graph.viewModel<PluginViewModel>()
        val repoUrl = server.url("/repo.json").toString()

        plugins.addRepository(server.url("/missing.json").toString())
        waitFor { plugins.uiState.value.errorMessage?.startsWith("Could not add the repository") == true }

        plugins.addRepository(repoUrl)
        // The message comes once the repository list has also been handed to the account sync, whose push failed.
        waitFor { plugins.scrapers.size == 2 && plugins.uiState.value.successMessage != null }
        assertEquals("Added Local repo (2 scrapers)", plugins.uiState.value.successMessage)
        assertNull(plugins.uiState.value.errorMessage)
        assertEquals(listOf("Local repo"), plugins.repositories.map { it.name })
        assertEquals(listOf("Alpha" to "3", "Beta" to null), plugins.scrapers.map { it.name to it.version })

        plugins.toggleScraper("alpha", false)
        waitFor { plugins.scrapers.single { it.id == "alpha" }.enabled.not() }
        assertEquals(true, plugins.scrapers.single { it.id == "beta" }.enabled)

        plugins.removeRepository(repoUrl)
        waitFor { plugins.repositories.isEmpty() && plugins.scrapers.isEmpty() && plugins.uiState.value.successMessage == "Repository removed" }
        assertEquals(false, plugins.uiState.value.isLoading)

        // Once the server answers, the next flush pushes the list that waited.
        reachable = true
        runBlocking { (graph.pluginManager.get() as PluginManager).flushPendingSync() }
        assertTrue(pushed.single().contains(""""p_repo_urls":[]"""))
    }
}
