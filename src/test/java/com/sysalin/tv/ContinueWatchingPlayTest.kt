package com.sysalin.tv

import android.view.KeyEvent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A continue-watching card plays: choosing the card of a title in progress opens its stream
 * page (the installed addon's streams of that video), not the title's detail page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ContinueWatchingPlayTest {
    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog","stream"],"idPrefixes":["tt"],
                "catalogs":[{"type":"movie","id":"top","name":"Top Films"}]}""",
            "/addon/catalog/movie/top.json" to """{"metas":[{"id":"tt1","type":"movie","name":"First Film","poster":"http://127.0.0.1:9/p.jpg"}]}""",
            "/addon/stream/movie/tt5.json" to """{"streams":[{"name":"Local 1080p","title":"Half.Seen.1080p.mkv","url":"http://127.0.0.1/half.mkv"}]}""",
        ),
    )

    @Test
    fun continueWatchingCardOpensTheStreamPage() {
        saveHalfSeen()
        val home = start("cw-home") { texts -> "Half Seen" in texts }
        press(home, "cw-stream-page", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) { texts -> "Local 1080p" in texts }
    }
}
