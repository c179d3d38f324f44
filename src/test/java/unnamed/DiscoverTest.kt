package unnamed

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Discover, as the graph builds the screen's view model: TMDB's discover (the proxy pointed at
 * this machine by chataka.tmdb.url) fills a rail per media type and order, and a rail's next page is
 * appended once, until TMDB has no more.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    companion object {
        @ClassRule @JvmField val tmdb = LocalServer("chataka.tmdb.url", trailingSlash = false) { request ->
            val url = request.requestUrl!!
            val page = url.queryParameter("page")!!.toInt()
            val type = url.encodedPath.substringAfterLast('/')
            val sort = url.queryParameter("sort_by")!!.substringBefore('.')
            MockResponse().setBody(
                """{"page":$page,"total_pages":2,"results":[{"id":$page,"title":"$type $sort $page","release_date":"2024-02-01"}]}""",
            )
        }
    }

    @Test
    fun discoverRailsLoadAndPage() {
        val discover = appGraph().viewModel<DiscoverViewModel>()
        waitFor { discover.uiState.value != null }
        fun rails() = ((discover.uiState.value as LoadedState).content as DiscoverContent).rails
        assertEquals(6, rails().size)
        val popularMovies = rails().first { it.mediaType == DiscoverMediaType.MOVIE && it.railType == RailType.POPULARITY }
        assertEquals(listOf("movie popularity 1"), popularMovies.items.map { it.name })
        assertEquals(listOf("2024"), popularMovies.items.map { it.releaseInfo })
        assertEquals(listOf("series"), rails().first { it.mediaType == DiscoverMediaType.TV }.items.map { it.apiType })

        // The grid's end asks twice while the page loads: one request; after the last page, none.
        discover.loadMore(DiscoverMediaType.MOVIE, RailType.POPULARITY)
        discover.loadMore(DiscoverMediaType.MOVIE, RailType.POPULARITY)
        waitFor { rails().first { it.mediaType == DiscoverMediaType.MOVIE && it.railType == RailType.POPULARITY }.page == 2 }
        val paged = rails().first { it.mediaType == DiscoverMediaType.MOVIE && it.railType == RailType.POPULARITY }
        assertEquals(listOf("movie popularity 1", "movie popularity 2"), paged.items.map { it.name })
        assertFalse(paged.hasMore)
        discover.loadMore(DiscoverMediaType.MOVIE, RailType.POPULARITY)
        assertEquals(7, tmdb.server.requestCount)
    }
}
