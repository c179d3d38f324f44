package unnamed

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.sysalin.tv.collect
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.nodes
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import com.sysalin.tv.roots
import com.sysalin.tv.start
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The detail page's sections and the entity browse a company opens, from MainActivity: with
 * TMDB on and named the source of "more like this", a served addon's title shows its cast (each member, one
 * unknown to TMDB too), where to watch it,
 * the titles like it and its production companies (from the TMDB stand-in) and Trakt's comments (from
 * the Trakt stand-in); a company opens its titles. With the cast switched off in Settings › Layout, the page
 * leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class DetailSectionsTest {
    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog","meta"],"idPrefixes":["tt"],"catalogs":[{"type":"movie","id":"top","name":"Top"}]}""",
            "/addon/catalog/movie/top.json" to """{"metas":[{"id":"tt1","type":"movie","name":"One","poster":"http://127.0.0.1:9/p.jpg"}]}""",
            "/addon/meta/movie/tt1.json" to """{"meta":{"id":"tt1","type":"movie","name":"One","app_extras":{"cast":[{"name":"Ann Actor","character":"Hero","tmdbId":7},{"name":"Bo Extra","character":"Guard"}]}}}""",
        ),
    )

    companion object {
        @ClassRule @JvmField val tmdb = LocalServer("chataka.tmdb.url", trailingSlash = false) { request ->
            when (request.requestUrl!!.encodedPath) {
                "/find/tt1" -> """{"movie_results":[{"id":550}]}"""
                "/movie/550" -> """{"production_companies":[{"id":7,"name":"Studio Seven"}],"recommendations":{"results":[{"id":600,"title":"Two","poster_path":"/two.jpg"}]}}"""
                "/movie/600/external_ids" -> """{"imdb_id":"tt2"}"""
                "/movie/550/watch/providers" -> """{"id":550,"results":{"US":{"flatrate":[{"provider_id":8,"provider_name":"StreamCo"}]}}}"""
                "/company/7" -> """{"id":7,"name":"Studio Seven"}"""
                "/discover/movie" -> """{"page":1,"total_pages":1,"results":[{"id":900,"title":"Made there","poster_path":"/made.jpg"}]}"""
                "/discover/tv" -> """{"page":1,"total_pages":1,"results":[]}"""
                else -> null
            }?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }

        @ClassRule @JvmField val trakt = LocalServer("chataka.trakt.url") { request ->
            if (request.requestUrl!!.encodedPath != "/movies/tt1/comments/likes") MockResponse().setResponseCode(404)
            else MockResponse().setBody("""[{"id":1,"comment":"Loved it.","user":{"username":"ann"}},{"id":2,"comment":"A twist.","spoiler":true}]""")
        }
    }

    @Test
    fun thePageShowsItsSectionsAndACompanyOpensItsTitles() {
        val tmdbSettings = appGraph().tmdbSettingsDataStore.get() as TmdbSettingsDataStore
        val tracking = appGraph().traktSettingsDataStore.get() as TraktSettingsDataStore
        runBlocking {
            tmdbSettings.set(tmdbSettings.enabledKey, true)
            tracking.edit { it[tracking.moreLikeThisSourceKey] = c15.TMDB.name }
        }
        val activity = start("sections-home") { "One" in it }
        click(activity.window.decorView, "One")
        press(activity, "sections-detail") { listOf("StreamCo", "Ann Actor", "Hero", "Bo Extra", "Guard", "More like this", "Two").all(it::contains) }
        // A member unknown to TMDB shows too, and its card (his initial) opens nothing.
        click(activity.window.decorView, "B")
        press(activity, "sections-detail-cast") { "More like this" in it }
        // Down the page to Trakt's comments, then to its production companies.
        val page = roots(activity.window.decorView).flatMap(::nodes)
            .first { SemanticsProperties.VerticalScrollAxisRange in it.config && "More like this" in collect(it, ArrayList()) }
        page.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 800f)
        press(activity, "sections-comments") { "Trakt comments" in it && "ann\nLoved it." in it }
        page.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f)
        press(activity, "sections-companies") { "Production companies" in it && "Studio Seven" in it }
        click(activity.window.decorView, "Studio Seven")
        press(activity, "sections-company") { "Made there" in it }
        // Settings › Layout › Details and trailers: with the cast switched off, the page leaves it out.
        val layout = openSettings("sections-layout", "Layout")
        click(layout.window.decorView, "Details and trailers")
        press(layout, "sections-display") { "Cast" in it }
        click(layout.window.decorView, "Cast")
        click(layout.window.decorView, "Home")
        press(layout, "sections-home") { "One" in it }
        click(layout.window.decorView, "One")
        press(layout, "sections-no-cast") { "StreamCo" in it && "Ann Actor" !in it }
    }
}
