/*
 * Decides whether a video has any stream source by asking a series of sources in turn and stopping
 * at the first that says yes. A default instance has no addons or scrapers, a meta lookup that
 * finds nothing and a server check that says no. So it reports a video as available only when the
 * passed video itself carries streams.
 */
package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video

data class PlaybackAvailability(
    val addons: List<Addon> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val isLoaded: Boolean = false,
    val cachedMeta: (String, String) -> Meta? = { _, _ -> null },
    val serverStreams: (String, String) -> Boolean = { _, _ -> false },
) {

    /**
     * Checks, in order, the given video, the cached meta, enabled addons, enabled scrapers
     * and finally the server for streams of [videoId].
     */
    fun isAvailable(type: String, videoId: String, contentId: String, video: Video?): Boolean {
        // The passed video counts only when its id equals videoId. A matching video with an empty
        // stream list falls through to the next check instead of returning false.
        video?.takeIf { it.id == videoId }?.streams?.takeIf(List<Stream>::isNotEmpty)?.let { return true }
        // Meta is looked up by contentId, not videoId. A false result from any() does not return
        // and goes on to the addons.
        cachedMeta(type, contentId)?.videos?.any { it.id == videoId && it.streams.isNotEmpty() }?.let { if (it) return true }
        if (addons.any { it.enabled && NavHelper.isResourceSupported(it, "stream", type, videoId) }) return true
        // Scrapers are matched on type alone, so one enabled scraper for the type marks every
        // video of that type available.
        if (scrapers.any { it.enabled && it.supportsType(type) }) return true
        return serverStreams(type, videoId)
    }
}
