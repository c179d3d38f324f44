/*
 * Robolectric test of addon sync through the app graph. The class rule's server plays both the
 * account backend and the addons' hosts, answering the addon list, each manifest and the push RPC.
 * The test waits for a full account, runs the foreground sync and checks the installed list, then
 * removes one addon and reads the push.
 */
package unnamed

import com.sysalin.tv.SignedIn
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Cloud account sync of addons from the app graph: the foreground sync applies the account's addons in the
 * account's order and on/off state, and removing one pushes the new list to the account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSyncTest {
    companion object {
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            val base = request.requestUrl!!.let { "http://${it.host}:${it.port}" }
            val path = request.path.orEmpty()
            when {
                // Listed out of order: sort_order 0 must put first before remote.
                path.startsWith("/rest/v1/addons") -> MockResponse().setBody(
                    """[{"transport_url":"$base/remote/manifest.json","name":"Remote","enabled":false,"sort_order":1},
                    {"transport_url":"$base/first/manifest.json","name":"First","enabled":true,"sort_order":0}]"""
                )
                path.endsWith("/manifest.json") -> {
                    // The first path segment names the addon, so its manifest name is the
                    // lowercase first or remote, and that is what the installed list shows.
                    val name = path.removePrefix("/").substringBefore('/')
                    MockResponse().setBody("""{"id":"org.$name","name":"$name","version":"1.0.0","types":["movie"],"resources":["catalog"],"catalogs":[]}""")
                }
                path == "/rest/v1/rpc/sync_push_addons" -> MockResponse().setResponseCode(204)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @get:Rule val account = SignedIn()

    @Test
    fun foregroundSyncAppliesTheAccountsAddonsAndARemovalIsPushed() {
        val graph = appGraph()
        waitFor { (graph.authManager.get() as AuthManager).authState.value is AuthState.FullAccount }
        val addons = graph.addonRepository.get() as AddonRepositoryImpl
        runBlocking { (graph.pairProcessor.get() as StartupSyncService).syncOnForeground() }
        assertEquals(listOf("first" to true, "remote" to false), addons.installedAddons.value.map { it.name to it.enabled })

        val first = addons.installedAddons.value.first().baseUrl
        runBlocking { addons.removeAddon(first) }
        val push = backend.awaitRequest("/rest/v1/rpc/sync_push_addons")
        assertNotNull("no addon push reached the account", push)
        val body = push!!.body.readUtf8()
        // After the removal, remote is the only addon, renumbered to sort_order 0 with enabled
        // false kept.
        assertTrue(body, "remote/manifest.json\",\"name\":\"remote\",\"enabled\":false,\"sort_order\":0}]" in body && "first" !in body)
    }
}
