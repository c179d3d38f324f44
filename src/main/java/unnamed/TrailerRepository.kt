package unnamed

import android.net.Uri
import android.util.Log
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TrailerApi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient

class TrailerRepository(
    val trailerApi: TrailerApi,
    val tmdbApi: TmdbApi,
    val trailerUrlCache: TrailerUrlCache,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val tmdbService: TmdbService,
    val trailerSettingsDataStore: TrailerSettingsDataStore,
) {
    private val youTubeStreamResolver = YouTubeStreamResolver(OkHttpClient())
    private val keyLocks = ConcurrentHashMap<String, Mutex>()

    /** The trailer quality that suits the screen: 1080p on a full-HD screen or larger, else 720p. */
    fun qualityProvider(): String =
        if (trailerSettingsDataStore.context.resources.displayMetrics.heightPixels >= 1080) "1080p" else "720p"

    /** The video id of a YouTube link (watch, short, embed or shorts form) or of a bare id; null for anything else. */
    fun extractVideoId(url: String): String? {
        val text = url.trim()
        if (VIDEO_ID.matches(text)) return text
        val uri = Uri.parse(text)
        val host = uri.host?.removePrefix("www.")?.removePrefix("m.") ?: return null
        val id = when {
            host == "youtu.be" -> uri.pathSegments.firstOrNull()
            host.endsWith("youtube.com") || host.endsWith("youtube-nocookie.com") -> {
                val segments = uri.pathSegments
                if (segments.size >= 2 && segments[0] in setOf("embed", "shorts", "v", "live")) segments[1] else uri.getQueryParameter("v")
            }
            else -> null
        }
        return id?.takeIf { VIDEO_ID.matches(it) }
    }

    /** The trailer found earlier under [key] ("videoId|quality"). */
    fun getCachedTrailer(key: String): TrailerSource? = trailerUrlCache[key]

    /** [key] for the log: its first three characters, the rest starred. */
    fun maskKey(key: String): String = key.take(3) + "*".repeat((key.length - 3).coerceAtLeast(0))

    /** Runs [load] for [key] one caller at a time; a caller that waited gets the trailer the first one cached. */
    suspend fun loadOnce(key: String, load: suspend () -> TrailerSource?): TrailerSource? =
        keyLocks.getOrPut(key) { Mutex() }.withLock { trailerUrlCache[key] ?: load() }

    /**
     * Finds the stream of the YouTube trailer at [videoUrl] in [quality] and keeps it under
     * [cacheKey] when there is one; null when the video has no stream to play.
     */
    suspend fun resolveTrailer(videoUrl: String, cacheKey: String?, quality: String, title: String, year: String): TrailerSource? {
        val videoId = extractVideoId(videoUrl) ?: return null
        val streamUrl = youTubeStreamResolver.resolveStreamUrl(videoId, quality)
        if (streamUrl == null) {
            Log.d("TrailerService", "No YouTube stream for $title ($year)")
            return null
        }
        val source = TrailerSource(videoUrl, streamUrl, quality)
        if (cacheKey != null) trailerUrlCache[cacheKey] = source
        return source
    }

    private companion object {
        val VIDEO_ID = Regex("[A-Za-z0-9_-]{11}")
    }
}
