/*
 * Exercises the entity browse view model against hand-written fakes. The API object answers only
 * getEntity and discover, and every other call throws. discover logs each request as "mediaType
 * filters sort page" and serves two pages of two items. Library and watched ids come from fixed
 * flows. An unconfined Main dispatcher runs the view model's launches at once, so its state can be
 * asserted right after it is built or called.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResponse
import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonResponse
import com.sysalin.tv.data.remote.dto.TmdbDetailsDto
import com.sysalin.tv.data.remote.dto.TmdbDiscoverItemDto
import com.sysalin.tv.data.remote.dto.TmdbDiscoverPageDto
import com.sysalin.tv.data.remote.dto.TmdbEntityDto
import com.sysalin.tv.data.remote.dto.TmdbExternalIdsDto
import com.sysalin.tv.data.remote.dto.TmdbFindResponseDto
import com.sysalin.tv.data.remote.dto.WatchProvidersResponseDto
import com.sysalin.tv.domain.model.LibraryEntry
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Response

/** Browsing a TMDB company, network or person: the entity, its rows from discover, paging, errors. */
@OptIn(ExperimentalCoroutinesApi::class)
class TmdbEntityBrowseViewModelTest {
    /**
     * Each discover request as a string, for example "tv {with_companies=7} first_air_date.desc
     * 1".
     */
    private val discovered = mutableListOf<String>()
    /**
     * When set, getEntity throws IOException("offline"). This drives the error state, and clearing
     * it lets a retry succeed.
     */
    private var failEntity = false

    /**
     * Any call to a method that answers error("unused") fails the test, so the view model must
     * reach only getEntity and discover.
     */
    private val api = object : TmdbApi {
        override suspend fun findByExternalId(externalId: String, externalSource: String): TmdbFindResponseDto = error("unused")

        override suspend fun getDetails(mediaType: String, id: String, language: String?, appendToResponse: String,
            includeImageLanguage: String?): TmdbDetailsDto = error("unused")

        override suspend fun getExternalIds(mediaType: String, id: Long): TmdbExternalIdsDto = error("unused")

        override suspend fun getWatchProviders(mediaType: String, id: String): WatchProvidersResponseDto = error("unused")

        override suspend fun searchCompanies(language: String, query: String): Response<TmdbCompanySearchResponse> = error("unused")

        override suspend fun getPersonDetail(personId: Int, language: String?): TmdbPersonResponse = error("unused")

        override suspend fun getPersonCombinedCredits(personId: Int, language: String?): TmdbPersonCreditsResponse = error("unused")

        override suspend fun getEntity(kind: String, id: Long, language: String?): TmdbEntityDto {
            if (failEntity) throw IOException("offline")
            return TmdbEntityDto(id = id, name = "Studio $kind", headquarters = "Burbank", logoPath = "/logo.png")
        }

        override suspend fun discover(mediaType: String, filters: Map<String, String>, sortBy: String, page: Int,
            language: String?): TmdbDiscoverPageDto {
            discovered += "$mediaType $filters $sortBy $page"
            // Page p returns ids (p − 1) × 2 + 1 and + 2. Page 1 gives 1 and 2, and page 2 gives 3
            // and 4. With totalPages at 2, nothing lies past page 2. The first item carries a
            // title and the second a name.
            val first = (page - 1) * 2
            return TmdbDiscoverPageDto(page = page, totalPages = 2, results = listOf(
                TmdbDiscoverItemDto(id = first + 1L, title = "T${first + 1}", releaseDate = "2020-01-01"),
                TmdbDiscoverItemDto(id = first + 2L, name = "T${first + 2}", posterPath = "/p.jpg"),
            ))
        }
    }

    /**
     * A dynamic proxy implements the library interface. Only getLibraryItems answers, with one
     * entry, and any other method throws.
     */
    private val library = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LibraryRepository::class.java)) { _, method, _ ->
        if (method.name == "getLibraryItems") flowOf(listOf(LibraryEntry("tmdb:1", "movie", "T1"))) else error("unused")
    } as LibraryRepository

    private val watched = object : WatchProgressRepository {
        override val watchedMovieIds = flowOf(setOf("tmdb:2"))
    }

    private fun viewModel(kind: String, sourceType: String) = TmdbEntityBrowseViewModel(
        SavedStateHandle(mapOf("entityKind" to kind, "entityId" to 7, "entityName" to "Seven", "sourceType" to sourceType)),
        api, library, watched,
    )

    /**
     * Without this, viewModelScope work would wait for a Main looper that does not run in a plain
     * JUnit test.
     */
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun companyPageLoadsBothMediaTypesWithTheSourceTypeFirstAndPagesOn() {
        val vm = viewModel("company", "tv")
        val data = (vm.uiState.value as TmdbEntityBrowseSuccess).data
        assertEquals("Studio company", data.entity.name)
        assertEquals(TmdbEntityKind.COMPANY, data.entity.kind)
        assertEquals(TmdbService.imageUrl("/logo.png", "w500"), data.entity.logoUrl)
        // A company page asks for both media types. Its three source-type (TV) sections come
        // before the three movie sections.
        assertEquals(
            listOf(TmdbMediaType.TV, TmdbMediaType.TV, TmdbMediaType.TV, TmdbMediaType.MOVIE, TmdbMediaType.MOVIE, TmdbMediaType.MOVIE),
            data.sections.map { it.mediaType },
        )
        assertTrue("tv {with_companies=7} first_air_date.desc 1" in discovered)
        // Items are keyed "tmdb:<id>", so discover ids 1 and 2 become "tmdb:1" and "tmdb:2".
        assertEquals(listOf("tmdb:1", "tmdb:2"), data.sections.first().items.map { it.id })
        assertEquals("series", data.sections.first().items.first().apiType)
        // The library and watched flows reach the view model's own id sets unchanged.
        assertEquals(setOf("tmdb:1"), vm.libraryIds.value)
        assertEquals(setOf("tmdb:2"), vm.watchedIds.value)

        // Asks for page 2 of the TV row at popularity, which is appended after the first page's
        // items.
        vm.loadMore(TmdbMediaType.TV, TmdbBrowseSort.POPULARITY)
        val row = (vm.uiState.value as TmdbEntityBrowseSuccess).data.sections.first()
        assertEquals(listOf("tmdb:1", "tmdb:2", "tmdb:3", "tmdb:4"), row.items.map { it.id })
        // The last page is reached, so no further page is asked for.
        assertEquals(false, row.hasMore)
        // A second loadMore after the last page must not reach discover again. The count below
        // stays at one page-2 request.
        vm.loadMore(TmdbMediaType.TV, TmdbBrowseSort.POPULARITY)
        assertEquals(1, discovered.count { it.endsWith(" 2") })
    }

    @Test
    fun personAndNetworkPagesKeepToTheirMediaTypeAndFilter() {
        // A person page built with sourceType "movie" keeps to movies only.
        val person = (viewModel("person", "movie").uiState.value as TmdbEntityBrowseSuccess).data
        assertEquals(TmdbEntityKind.PERSON, person.entity.kind)
        assertEquals(setOf(TmdbMediaType.MOVIE), person.sections.map { it.mediaType }.toSet())
        val network = (viewModel("network", "tv").uiState.value as TmdbEntityBrowseSuccess).data
        assertEquals(setOf(TmdbMediaType.TV), network.sections.map { it.mediaType }.toSet())
        // The shared log holds both view models' requests. The person page filters by with_people
        // and the network page by with_networks, each with entity id 7.
        assertTrue(discovered.any { it.startsWith("movie {with_people=7}") })
        assertTrue(discovered.any { it.startsWith("tv {with_networks=7}") })
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        failEntity = true
        val vm = viewModel("company", "movie")
        // The error state equals an error value carrying the exception's message.
        assertEquals(TmdbEntityBrowseError("offline"), vm.uiState.value)
        failEntity = false
        // load() retries on the same view model, now that getEntity answers.
        vm.load()
        assertTrue(vm.uiState.value is TmdbEntityBrowseSuccess)
    }
}
