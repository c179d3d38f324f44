/*
 * Plain JVM tests of AddonRepositoryImpl.fetchManifest against a MockWebServer. The API client is
 * built on the server's root, each test queues its responses, and the result is checked as success
 * data or as a NetworkResult error.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ContentType
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Installing an addon by URL (job: the addon manager): its manifest is read from the base URL, a bad one fails. */
class AddonInstallTest {
    /**
     * Started when the test instance is built and shut down after each test.
     */
    private val server = MockWebServer().apply { start() }

    private val api: AddonApi = RestAdapterBuilder()
        .baseUrl(server.url("/"))
        .client(OkHttpClient())
        .addConverterFactory(JsonConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(AddonApi::class.java)

    @After
    fun stop() = server.shutdown()

    @Test
    fun manifestUrlInstallsTheAddonAtItsBaseUrl() = runBlocking {
        // The resources mix the bare string form with the object form that carries types and id
        // prefixes.
        server.enqueue(
            MockResponse().setBody(
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],
                "resources":["catalog",{"name":"meta","types":["series"],"idPrefixes":["tt"]}],
                "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"skip"}]}]}""",
            ),
        )
        val base = server.url("/addon").toString()

        val addon = (AddonRepositoryImpl.fetchManifest(api, "$base/manifest.json") as AddonSuccess<Addon>).data

        // The requested path is the given URL, and baseUrl is that URL without /manifest.json.
        assertEquals("/addon/manifest.json", server.takeRequest().path)
        assertEquals(base, addon.baseUrl)
        assertEquals("Local", addon.name)
        assertEquals(ContentType.MOVIE, addon.catalogs.single().type)
        // Both resource forms yield a name, and the object form keeps its idPrefixes.
        assertEquals(listOf("catalog", "meta"), addon.resources.map { it.name })
        assertEquals(listOf("tt"), addon.resources[1].idPrefixes)
    }

    @Test
    fun aMissingOrInvalidManifestIsAnError() = runBlocking {
        // The queued answers are used in order: the first call gets the 404 and the second gets
        // the manifest without an id.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setBody("""{"name":"No id"}"""))
        val base = server.url("/addon/").toString()

        val missing = AddonRepositoryImpl.fetchManifest(api, base)
        val invalid = AddonRepositoryImpl.fetchManifest(api, base)

        // The HTTP status is kept as the error code, and a manifest without an id also ends as an
        // error.
        assertEquals(404, (missing as NetworkResult.Error).code)
        assertTrue(invalid is NetworkResult.Error)
    }
}
