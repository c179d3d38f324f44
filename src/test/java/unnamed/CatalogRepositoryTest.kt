/*
 * Builds a CatalogRepository over a stub AddonApi that records each URL passed to getCatalog and
 * answers with the response the test supplies; every other API call throws. The other
 * collaborators are real objects built on the Robolectric application context, with an addon
 * repository that lists no addons. Each test collects the whole flow returned by getCatalog,
 * checks the single URL requested, and reads the last NetworkResult emitted. The first emission is
 * expected to be Loading.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.dto.CatalogResponseDto
import com.sysalin.tv.data.remote.dto.MetaPreviewDto
import com.sysalin.tv.data.remote.dto.MetaResponseDto
import com.sysalin.tv.data.remote.dto.SubtitlesResponseDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** A home catalog row loads (job: the home screen's catalog rows): page URL, items, paging, errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit creates a new test instance for each test, so each test sees only its own requests
     * here.
     */
    private val requested = mutableListOf<String>()

    /**
     * The response lambda is called on every getCatalog, so each request gets a fresh Response.
     */
    private fun repository(response: () -> Response<CatalogResponseDto>): CatalogRepository {
        val api = object : AddonApi {
            override suspend fun getCatalog(url: String): Response<CatalogResponseDto> {
                requested += url
                return response()
            }

            // error("not requested") throws IllegalStateException, so a call the test does not
            // expect fails the test instead of returning something.
            override suspend fun getSubtitles(url: String): Response<SubtitlesResponseDto> = error("not requested")

            override suspend fun getMeta(url: String): Response<MetaResponseDto> = error("not requested")

            override suspend fun getStreams(url: String): Response<com.sysalin.tv.data.remote.dto.StreamsResponseDto> = error("not requested")

            override suspend fun getManifest(url: String): Response<com.sysalin.tv.data.remote.dto.AddonManifestDto> = error("not requested")
        }
        val appPreferences = AppPreferences(context)
        val profiles = ProfileManager(ListOrderState(context, Moshi.Builder().build()), appPreferences, emptySet(), context)
        val addons = object : AddonRepository {
            override val addons: Flow<List<Addon>> = flowOf(emptyList())
        }
        // With Dispatchers.Unconfined, coroutines the data source starts run on the calling thread
        // until their first suspension.
        val servers = RemoteDataSource(RemotePersistence(context), emptyList(), CoroutineScope(Dispatchers.Unconfined))
        return CatalogRepository(
            context, api, LayoutPreferenceDataStore(appPreferences, profiles), AddonResourceCache(context, servers, addons),
        )
    }

    @Test
    fun pageOfACatalogLoadsFromItsAddon() = runBlocking {
        // The four metas cover a repeated id (tt1 twice), an empty id, and an item with no type
        // (tt2).
        val metas = listOf(
            MetaPreviewDto(id = "tt1", type = "movie", name = "One", director = "A, B"),
            MetaPreviewDto(id = "tt1", type = "movie", name = "One again"),
            MetaPreviewDto(id = "", name = "No id"),
            MetaPreviewDto(id = "tt2", name = "Two"),
        )
        // Requests the page at skip 100 with a step of 100 on a catalog that supports skip.
        val results = repository { Response.success(CatalogResponseDto(metas)) }
            .getCatalog("https://addon.test", "a", "Addon", "top", "Top", "movie", skip = 100, skipStep = 100, supportsSkip = true)
            .toList()

        // The skip value goes into the path as the extra "skip=100" before ".json".
        assertEquals(listOf("https://addon.test/catalog/movie/top/skip=100.json"), requested)
        assertEquals(NetworkResult.Loading, results.first())
        val row = (results.last() as NetworkResult.Success<CatalogRow>).data
        // Items without an id are dropped and repeated ids kept once; the type falls back to the catalog's.
        assertEquals(listOf("tt1" to "One", "tt2" to "Two"), row.items.map { it.id to it.name })
        assertEquals(listOf("movie", "movie"), row.items.map { it.apiType })
        assertEquals(listOf("A", "B"), row.items.first().director)
        // The expected nextSkip of 104 equals 100 plus the four metas in the response, not the two
        // items that were kept.
        assertTrue(row.hasMore)
        assertEquals(1, row.currentPage)
        assertEquals(104, row.nextSkip)
    }

    @Test
    fun failedPageIsAnErrorWithTheHttpCode() = runBlocking {
        // The server answers 503 with an empty body. The base URL ends in a slash, and no skip is
        // passed.
        val results = repository { Response.error(503, "".toResponseBody()) }
            .getCatalog("https://addon.test/", "a", "Addon", "top", "Top", "series", extras = mapOf("genre" to "Drama"))
            .toList()

        // A trailing slash of the base URL is not doubled; extras go into the path.
        assertEquals(listOf("https://addon.test/catalog/series/top/genre=Drama.json"), requested)
        // The Error result carries the HTTP status of the failed response.
        assertEquals(503, (results.last() as NetworkResult.Error).code)
    }
}
