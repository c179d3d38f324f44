package unnamed

import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.press
import com.sysalin.tv.start
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The type tabs: with an addon serving a movie catalog and a series catalog, home shows the
 * movie row first; from the sidebar, the movies tab (its route hands its view model "homeTab" = MOVIES) shows
 * only the movie row and the series tab only the series row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TypeTabsTest {
    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie","series"],"resources":["catalog"],"idPrefixes":["tt"],
                "catalogs":[{"type":"movie","id":"films","name":"Films"},{"type":"series","id":"shows","name":"Shows"}]}""",
            "/addon/catalog/movie/films.json" to """{"metas":[{"id":"tt1","type":"movie","name":"A Film","poster":"http://127.0.0.1:9/p.jpg"}]}""",
            "/addon/catalog/series/shows.json" to """{"metas":[{"id":"tt2","type":"series","name":"A Show","poster":"http://127.0.0.1:9/p.jpg"}]}""",
        ),
    )

    @Test
    fun eachTypeTabShowsOnlyItsCatalogs() {
        // Home lists the movie row first (the rows below it are composed once scrolled to).
        val home = start("tabs-home") { texts -> "Films" in texts && "A Film" in texts }
        click(home.window.decorView, "Series")
        press(home, "tabs-series") { texts -> "Shows" in texts && "A Show" in texts && "Films" !in texts }
        click(home.window.decorView, "Movies")
        press(home, "tabs-movies") { texts -> "Films" in texts && "A Film" in texts && "Shows" !in texts }
    }
}
