package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.media3.common.MimeTypes
import java.net.URLDecoder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Stream requests and the media cache of the player: request parsing, MIME detection, and the
 * process-wide cache listener and idle cleanup shared by all player instances.
 */
class PlayerMediaSource(val context: Context) {
    var statsListener: (() -> Unit)? = null

    @Volatile
    var isCacheEnabled: Boolean = false

    @Volatile
    var isCacheActive: Boolean = false

    /** "wifi", "ethernet", "cellular", "other" or "none", for the session record. */
    fun currentNetworkType(context: Context): String {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return "none"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> "other"
        }
    }

    /** A stream URL and the HTTP headers to send with it. */
    data class StreamRequest(val url: String, val headers: Map<String, String>)

    companion object {
        @Volatile
        @JvmStatic
        var activeCacheListener: (() -> Unit)? = null

        @Volatile
        @JvmStatic
        var idleReleaseJob: Job? = null

        @JvmField
        val releaseScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Trimmed names and values; entries with a blank name or value, or a line break, are dropped. */
        @JvmStatic
        fun sanitizeHeaders(headers: Map<String, String>): Map<String, String> {
            val result = LinkedHashMap<String, String>()
            for ((name, value) in headers) {
                val key = name.trim()
                val text = value.trim()
                if (key.isEmpty() || text.isEmpty()) continue
                if (key.any { it == '\r' || it == '\n' } || text.any { it == '\r' || it == '\n' }) continue
                result[key] = text
            }
            return result
        }

        /**
         * Splits "url|Name=value&Name2=value2" into the URL and its headers (URL-decoded); headers
         * given in the URL are added to [headers], replacing one of the same name.
         */
        @JvmStatic
        fun parseStreamRequest(url: String, headers: Map<String, String>): StreamRequest {
            val pipe = url.indexOf('|')
            if (pipe < 0) return StreamRequest(url.trim(), headers)
            val inline = url.substring(pipe + 1).split("&").mapNotNull { part ->
                val keyValue = part.split("=", limit = 2)
                if (keyValue.size == 2) {
                    runCatching { URLDecoder.decode(keyValue[0], "UTF-8") to URLDecoder.decode(keyValue[1], "UTF-8") }.getOrNull()
                } else {
                    null
                }
            }.toMap()
            return StreamRequest(url.substring(0, pipe).trim(), sanitizeHeaders(headers + inline))
        }

        /**
         * The MIME type that the stream hints, the URL path or the file name's extension give
         * (HLS, DASH, Smooth Streaming, Matroska, MP4, WebM, MPEG-TS); null when none tells.
         */
        @JvmStatic
        fun resolveMimeType(url: String, filename: String?, hints: Map<String, String>): String? {
            hints["mimeType"]?.takeIf { it.isNotBlank() }?.let { return it }
            val path = runCatching { Uri.parse(url).path }.getOrNull()
            for (name in listOfNotNull(path, filename)) {
                val lower = name.lowercase(Locale.ROOT)
                when {
                    lower.endsWith(".m3u8") -> return MimeTypes.APPLICATION_M3U8
                    lower.endsWith(".mpd") -> return MimeTypes.APPLICATION_MPD
                    lower.endsWith(".ism") || lower.endsWith("/manifest") -> return MimeTypes.APPLICATION_SS
                    lower.endsWith(".mkv") -> return MimeTypes.VIDEO_MATROSKA
                    lower.endsWith(".mp4") || lower.endsWith(".m4v") -> return MimeTypes.VIDEO_MP4
                    lower.endsWith(".webm") -> return MimeTypes.VIDEO_WEBM
                    lower.endsWith(".ts") -> return MimeTypes.VIDEO_MP2T
                }
            }
            return null
        }

        /** Whether a player is listening to the cache, for the release log. */
        @JvmStatic
        fun cacheStatsSummary(): String = if (activeCacheListener != null) "listener=active" else "listener=none"

        /** Drops the finished cleanup job once no player listens to the cache any more. */
        @JvmStatic
        suspend fun releaseIdleCache() {
            if (activeCacheListener == null) idleReleaseJob = null
        }
    }
}
