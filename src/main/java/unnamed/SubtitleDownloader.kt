/*
 * Downloads a subtitle file as text, running the blocking OkHttp call on the IO dispatcher.
 */
package unnamed

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/** The graph's subtitle downloader (SwitchingProvider case 236): fetches a subtitle file's text over the addon client. */
class SubtitleDownloader(val context: Context, private val client: OkHttpClient) {
    suspend fun download(url: String, lang: String?, headers: Map<String, String>): String? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).headers(headers.toHeaders()).build()
        // use closes the response on every path; a non-success status throws IOException naming
        // the language and code, while a missing body yields null.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Subtitle download failed ($lang): HTTP ${response.code}")
            response.body?.string()
        }
    }
}
