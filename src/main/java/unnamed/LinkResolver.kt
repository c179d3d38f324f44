package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Resolves a link to the address it finally lands on. */
class LinkResolver(val client: OkHttpClient) {
    companion object {
        /** The final URL after redirects (when followRedirects), or null when the request fails. */
        suspend fun resolve(resolver: LinkResolver, url: String, followRedirects: Boolean): String? = withContext(Dispatchers.IO) {
            val client = resolver.client.newBuilder().followRedirects(followRedirects).followSslRedirects(followRedirects).build()
            runCatching {
                client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
                    if (response.isSuccessful || response.isRedirect) response.request.url.toString() else null
                }
            }.getOrNull()
        }
    }
}
