/*
 * Checks how the player's navigation arguments derive their trackers from the sources JSON.
 * Entries prefixed "tracker:" come out without that prefix, other entries are dropped, and absent
 * or unparseable JSON gives an empty list.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The torrent trackers that the player's navigation arguments carry in their sources list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerNavigationArgsTest {
    /**
     * Fills every other argument with fixed values, so each test varies only the sources JSON.
     */
    private fun args(sourcesJson: String?) = PlayerNavigationArgs(
        "magnet:?xt=urn:btih:abc", "Title", null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, false, null, null, null, "abc", 0, sourcesJson,
        null, null, null, null, null, null, null, null,
    )

    @Test
    fun trackersAreTheTrackerSourcesWithoutTheirPrefix() {
        // Of the four entries, the dht one and the bare number are dropped, and the two trackers
        // keep their order.
        assertEquals(
            listOf("udp://tracker.example:1337", "http://t2.example/announce"),
            args("""["tracker:udp://tracker.example:1337","dht:abc","tracker:http://t2.example/announce",5]""").trackers,
        )
    }

    @Test
    fun missingOrBrokenSourcesGiveNoTrackers() {
        assertEquals(emptyList<String>(), args(null).trackers)
        assertEquals(emptyList<String>(), args("not json").trackers)
    }
}
