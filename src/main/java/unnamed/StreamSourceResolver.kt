package unnamed

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The request headers for a stream URL. A wrapped URL (a local proxy URL that carries the real
 * stream in its "url" query parameter) is resolved through the URL it carries.
 */
object StreamSourceResolver {
    fun isWrapped(url: String): Boolean = unwrap(url) != null

    /** The URL that [url] carries, or null when it carries none. */
    fun unwrap(url: String): String? = url.toHttpUrlOrNull()?.queryParameter("url")?.takeIf { it.isNotBlank() }

    /**
     * [headers] for an http(s) [url], with the app's User-Agent added when [withDefaults] is set and
     * none is given; null for any other URL.
     */
    fun resolve(context: Context, url: String, headers: Map<String, String>, withDefaults: Boolean): Map<String, String>? {
        if (url.toHttpUrlOrNull() == null) return null
        if (!withDefaults || headers.keys.any { it.equals("User-Agent", ignoreCase = true) }) return headers
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        return headers + ("User-Agent" to "${context.packageName}/${version ?: "0"}")
    }
}
