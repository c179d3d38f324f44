/*
 * Checks PlaybackAvailability.isAvailable, which takes a type, a video id, a content id and an
 * optional video, against each kind of source alone: an addon's stream resource, the video's own
 * streams, scrapers and the server-stream callback. Each assertion builds a fresh instance with
 * one source, so a failure points at that source's rule.
 */
package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** An episode counts as playable (job: picking an episode on the details screen) only when some source can serve it. */
class PlaybackAvailabilityTest {
    /**
     * Defaults give a matching addon (enabled, "series", prefix "tt"), so each call below changes
     * one argument to break one condition.
     */
    private fun addon(enabled: Boolean = true, types: List<String> = listOf("series"), prefixes: List<String>? = listOf("tt")) =
        Addon(id = "a", name = "A", baseUrl = "https://addon.test", enabled = enabled,
            resources = listOf(AddonResource("stream", types, prefixes)))

    @Test
    fun addonStreamResourceDecides() {
        assertTrue(PlaybackAvailability(addons = listOf(addon())).isAvailable("series", "tt1:1:2", "tt1", null))
        // A resource that names no types serves every type.
        assertTrue(PlaybackAvailability(addons = listOf(addon(types = emptyList()))).isAvailable("movie", "tt9", "tt9", null))
        // Same matching resource, but a disabled addon does not count.
        assertFalse(PlaybackAvailability(addons = listOf(addon(enabled = false))).isAvailable("series", "tt1:1:2", "tt1", null))
        // The id "tt1" has no "kitsu" prefix, so the resource does not apply.
        assertFalse(PlaybackAvailability(addons = listOf(addon(prefixes = listOf("kitsu")))).isAvailable("series", "tt1:1:2", "tt1", null))
        // "movie" is not in the resource's listed types.
        assertFalse(PlaybackAvailability(addons = listOf(addon())).isAvailable("movie", "tt1", "tt1", null))
    }

    @Test
    fun ownStreamsScrapersAndServerCount() {
        val video = Video(id = "tt1:1:2", title = "E2", streams = listOf(Stream(url = "https://cdn.test/e2.mkv")))
        assertTrue(PlaybackAvailability().isAvailable("series", "tt1:1:2", "tt1", video))
        // Streams of another video do not count.
        assertFalse(PlaybackAvailability().isAvailable("series", "tt1:1:3", "tt1", video))
        // An enabled scraper alone is enough, with no addon and no video.
        assertTrue(PlaybackAvailability(scrapers = listOf(ScraperInfo("s", "S"))).isAvailable("series", "tt1:1:3", "tt1", null))
        assertFalse(PlaybackAvailability(scrapers = listOf(ScraperInfo("s", "S", enabled = false))).isAvailable("series", "tt1:1:3", "tt1", null))
        // The callback receives the video id as its second argument; only its true answer makes
        // the episode available.
        assertTrue(PlaybackAvailability(serverStreams = { _, id -> id == "tt1:1:3" }).isAvailable("series", "tt1:1:3", "tt1", null))
    }
}
