package unnamed

import androidx.lifecycle.SavedStateHandle
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The person page, as the graph builds its view model from the route's arguments: the TMDB
 * proxy (pointed at this machine by chataka.tmdb.url) gives the person and the combined credits; an
 * actor's page lists the films and shows played in, and the route's preferCrew the ones directed.
 */
@RunWith(RobolectricTestRunner::class)
class PersonPageTest {
    companion object {
        @ClassRule @JvmField val backend = LocalServer("chataka.tmdb.url", trailingSlash = false) { request ->
            when (request.requestUrl!!.encodedPath) {
                "/person/7" -> MockResponse().setBody("""{"id":7,"name":"Ann Lee","biography":"Acts and directs.","known_for_department":"Acting"}""")
                "/person/7/combined_credits" -> MockResponse().setBody(
                    """{"cast":[{"id":1,"media_type":"movie","title":"Played","popularity":2.0},{"id":2,"media_type":"tv","name":"Show","popularity":1.0}],
                    "crew":[{"id":3,"media_type":"movie","title":"Directed","release_date":"2001-05-01"},{"id":3,"media_type":"movie","title":"Directed"}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    private fun page(preferCrew: Boolean): PersonDetailRequest {
        val args = mapOf("personId" to "7", "personName" to "Ann Lee", "preferCrew" to preferCrew)
        val page = appGraph().viewModel<PersonDetailRequest>(SavedStateHandle(args))
        waitFor { page.state.value != null }
        return page
    }

    @Test
    fun personPageShowsBiographyAndCredits() {
        val loaded = page(preferCrew = false).state.value as PersonDetailLoadedInternal
        assertEquals("Ann Lee" to "Acts and directs.", loaded.person.name to loaded.person.biography)
        assertEquals(listOf("Played"), loaded.person.movieCredits.map { it.name })
        assertEquals(listOf("tmdb:2"), loaded.person.tvCredits.map { it.id })

        // The route's preferCrew shows the crew credits of an actor, each title once.
        val crew = page(preferCrew = true).state.value as PersonDetailLoadedInternal
        assertEquals(listOf("Directed" to "2001"), crew.person.movieCredits.map { it.name to it.releaseInfo })
    }

    @Test
    fun anUnknownPersonShowsTheLoadError() {
        val page = appGraph().viewModel<PersonDetailRequest>(SavedStateHandle(mapOf("personId" to "8", "personName" to "Nobody")))
        waitFor { page.state.value != null }
        assertEquals(true, (page.state.value as CollectionsViewModelError).message.contains("Nobody"))
    }
}
