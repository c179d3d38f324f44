package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.data.local.LocalStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home, as the graph builds its view model: the installed addon's catalog is a row, and a
 * title whose progress the player saved is listed in the continue-watching row; search
 * asks the addon's search catalog, shows what it finds as a row and keeps the query among the recent
 * ones, and says so for a blank query or one that finds nothing; a query with a slash or an ampersand
 * reaches the search catalog as one value; a title's page shows the addon's meta.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCatalogRowsTest {
    private val graph = appGraph()

    @get:Rule val addon = ServedAddon { path ->
        when (path.removeSuffix("Sky.json")) {
            "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog","meta"],"idPrefixes":["tt"],
                "catalogs":[{"type":"movie","id":"top","name":"Top"},
                {"type":"movie","id":"find","name":"Find","extra":[{"name":"search","isRequired":true}]}]}"""
            "/addon/catalog/movie/top.json" -> """{"metas":[{"id":"tt1","type":"movie","name":"One","poster":"http://127.0.0.1:9/p.jpg"},{"id":"tt2","type":"movie","name":"Two","poster":"http://127.0.0.1:9/p.jpg"}]}"""
            "/addon/catalog/movie/find/search=Blue%20", "/addon/catalog/movie/find/search=Blue+" ->
                """{"metas":[{"id":"tt7","type":"movie","name":"Blue Sky","poster":"http://127.0.0.1:9/p.jpg"}]}"""
            "/addon/catalog/movie/find/search=Grey.json" -> """{"metas":[]}"""
            "/addon/catalog/movie/find/search=AC%2FDC%20%26%20Co.json" -> """{"metas":[{"id":"tt8","type":"movie","name":"AC/DC & Co","poster":"http://127.0.0.1:9/p.jpg"}]}"""
            "/addon/meta/movie/tt1.json" ->
                """{"meta":{"id":"tt1","type":"movie","name":"One","description":"The first.","genres":["Drama"]}}"""
            else -> null
        }
    }

    @Test
    fun installedAddonsCatalogIsARowOnHome() {
        val home = graph.viewModel<HomeCatalogViewModel>()

        waitFor { home.uiState.value.catalogRows.any { it.items.isNotEmpty() } }
        val row = home.uiState.value.catalogRows.single { it.items.isNotEmpty() }
        assertEquals("Top", row.catalogName)
        assertEquals(listOf("tt1", "tt2"), row.items.map { it.id })
    }

    @Test
    fun savedProgressIsListedInContinueWatching() {
        val store = graph.watchProgressStore.get() as WatchProgressStore
        val progress = WatchProgress(
            "tt5", "movie", "Five", null, null, null, "tt5", null, null, null,
            position = 600_000L, duration = 6_000_000L, lastWatched = System.currentTimeMillis(),
        )
        runBlocking { store.saveProgress(graph.profileManager.get().let { it as ProfileManager }.activeProfileId.value, progress, true) }

        val home = graph.viewModel<HomeCatalogViewModel>()

        waitFor { home.uiState.value.continueWatchingItems.isNotEmpty() }
        val item = home.uiState.value.continueWatchingItems.single() as InProgressItem
        assertEquals("tt5", item.progress.contentId)
        assertEquals(600_000L, item.progress.position)
    }

    @Test
    fun searchShowsWhatTheAddonsSearchCatalogFindsAndKeepsTheQuery() {
        val search = graph.viewModel<SearchViewModel>()

        search.submit("Blue Sky")

        waitFor { search.uiState.value.rows.isNotEmpty() }
        val row = search.uiState.value.rows.single()
        assertEquals("Find", row.catalogName)
        assertEquals(listOf("Blue Sky"), row.items.map { it.name })
        waitFor { search.events.version.value > 0 }
        assertEquals(setOf("Blue Sky"), runBlocking { LocalStore.dataStore(search.localStore).data.first()[search.localStore.recentQueriesKey] })
        search.submit(" ")
        assertEquals(emptyList<Any>(), search.uiState.value.rows)
        assertEquals("Type something to search.", search.uiState.value.error)
        // A query that no catalog finds shows the page's error.
        search.submit("Grey")
        waitFor { search.uiState.value.error == "No results found." }
    }

    @Test
    fun searchQueryWithASlashAndAnAmpersandReachesTheAddonAsOneValue() {
        val search = graph.viewModel<SearchViewModel>()

        search.submit("AC/DC & Co")

        // The addon finds the title only under the whole query, encoded.
        waitFor { search.uiState.value.rows.isNotEmpty() }
    }

    @Test
    fun detailsPageShowsTheAddonsMeta() = runBlocking {
        val details = graph.viewModel<DetailsViewModel>()

        // As the detail route's page does on opening.
        val result = details.metaRepository.getMetaDetails("movie", "tt1")
        if (result is NetworkResult.Success) details.applyMeta(result.data)

        val meta = details.uiState.value.meta!!
        assertEquals("One" to "The first.", meta.name to meta.description)
        assertEquals(listOf("Drama"), meta.genres)
        assertEquals(false, details.uiState.value.isLoading)
        assertTrue(details.metaRepository.getMetaDetails("series", "kitsu:1") is NetworkResult.Error)
    }
}
