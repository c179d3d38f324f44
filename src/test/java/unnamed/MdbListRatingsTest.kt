package unnamed

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MDBList ratings on the detail page and the hero: with MDBList on and a key saved, the page's
 * view model asks MDBList (chataka.mdblist.url) for each switched-on source of the rating order, and
 * the title's Rotten Tomatoes scores come from its one title lookup; with ratings on the hero, Home's
 * focused hero title takes them.
 */
@RunWith(RobolectricTestRunner::class)
class MdbListRatingsTest {
    companion object {
        val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        @ClassRule @JvmField val mdbList = LocalServer("chataka.mdblist.url") { request ->
            val path = request.requestUrl!!.encodedPath
            asked += path + " " + request.requestUrl!!.queryParameter("apikey")
            when {
                path == "/rating/movie/imdb" && request.body.readUtf8().contains("tt0001") ->
                    MockResponse().setBody("""{"ratings":[{"id":"tt0001","rating":7.9}]}""")
                path.startsWith("/rating/movie/") -> MockResponse().setBody("""{"ratings":[{"id":"tt0001","rating":null}]}""")
                // An addon whose catalog gives Home (and its hero) the title.
                path == "/addon/manifest.json" -> MockResponse().setBody(
                    """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"idPrefixes":["tt"],
                    "catalogs":[{"type":"movie","id":"top","name":"Top"}]}"""
                )
                path == "/addon/catalog/movie/top.json" -> MockResponse().setBody("""{"metas":[{"id":"tt0001","type":"movie","name":"Film","poster":"http://127.0.0.1:9/p.jpg"}]}""")
                path == "/imdb/movie/tt0001" -> MockResponse().setBody(
                    """{"ratings":[{"source":"imdb","value":7.9},{"source":"tomatoes","value":91,"certified":true},{"source":"popcorn","value":85}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @Test
    fun detailPageShowsTheSwitchedOnSourcesRatings() {
        val store = appGraph().mdbListSettingsDataStore.get() as MdbListSettingsDataStore
        runBlocking {
            store.edit {
                it[store.firstToggleKey] = true
                it[store.textKey] = "key"
                it[store.secondToggleKey] = true
                // The TMDB source is switched off: MDBList is not asked for it.
                it[store.fourthToggleKey] = false
            }
        }
        val details = appGraph().viewModel<MetaDetailsViewModel>()
        details.applyMeta(Meta(id = "tt0001", type = ContentType.MOVIE, name = "Film"))
        waitFor { details.uiState.value.mdbListRatings != null }

        val ratings = details.uiState.value.mdbListRatings!!
        assertEquals(listOf(7.9, 91.0, 85.0), listOf(ratings.imdb, ratings.tomatoes, ratings.audience))
        assertEquals(true to false, ratings.tomatoesCertified to ratings.audienceCertified)
        assertEquals("imdb 7.9 · tomatoes 91 · audience 85", mdbListRatingsText(ratings, details.mdbListSettings!!.ratingOrder))
        assertEquals(false, asked.any { it.startsWith("/rating/movie/tmdb") })
        // The title lookup is made once for both Rotten Tomatoes scores, with the saved key.
        assertEquals(listOf("/imdb/movie/tt0001 key"), asked.filter { it.startsWith("/imdb/") })

        // With ratings on the hero, the focused hero title takes them too.
        runBlocking { (appGraph().addonRepository.get() as AddonRepositoryImpl).addAddon(mdbList.server.url("/addon/manifest.json").toString()) }
        val home = appGraph().viewModel<HomeCatalogViewModel>()
        waitFor { home.uiState.value.catalogRows.any { row -> row.items.any { it.id == "tt0001" } } }
        home.onHeroItemFocused("tt0001", "movie", "Film", null, null, null, null, null)
        waitFor { home.heroStateFlow.value.focusedItem?.mdbListRatings != null }
        assertEquals(7.9, home.heroStateFlow.value.focusedItem!!.mdbListRatings!!.imdb)
    }
}
