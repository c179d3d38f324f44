/*
 * Runs a blocking OkHttp call on the IO dispatcher. It builds the URL from the base, the path and
 * the query, attaches an optional JSON body and a bearer token, and turns any non-2xx status into
 * an IOException.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** One JSON request to a media server, with the session token; the answer's body, or an IOException on failure. */
object HttpRequester {
    suspend fun request(
        client: OkHttpClient,
        method: String,
        baseUrl: String,
        path: String,
        token: String?,
        query: Map<String, String>?,
        body: String?,
    ): String = withContext(Dispatchers.IO) {
        // A leading '/' would otherwise add an empty segment, so "/Items" and "Items" give the
        // same URL.
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(path.trimStart('/'))
        query?.forEach { (name, value) -> url.addQueryParameter(name, value) }
        val builder = Request.Builder().url(url.build())
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        // With a null token the request carries no Authorization header.
        if (token != null) builder.header("Authorization", "Bearer $token")
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Media server answered HTTP ${response.code} for $path")
            // A response with no body gives an empty string, not null.
            response.body?.string().orEmpty()
        }
    }
}
