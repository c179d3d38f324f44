package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SimklApiClient(
    val transport: JsonHttpTransport,
    val configuration: SimklApiConfiguration,
    val authorization: () -> String?,
    val callback: SimklStorageCallback,
) {
    /** Where the requests go: Simkl's API, or the JVM property `simkl.api.url` where set. */
    var baseUrl: String = System.getProperty("simkl.api.url") ?: "https://api.simkl.com"

    /**
     * Sends one request to Simkl's API as the signed-in user, with the app's name and version in the
     * query, and answers its status and body; a status outside 2xx throws [SimklApiException].
     */
    suspend fun request(method: String, path: String, query: Map<String, String> = emptyMap(), jsonBody: String? = null): SimklApiResponse =
        withContext(Dispatchers.IO) {
            val trimmed = path.trim()
            val url = baseUrl.toHttpUrl().newBuilder()
                .encodedPath(if (trimmed.startsWith('/')) trimmed else "/$trimmed")
                .apply { for ((key, value) in query) addQueryParameter(key, value) }
                .addQueryParameter("client_id", "")
                .addQueryParameter("app-name", "sysalin")
                .addQueryParameter("app-version", configuration.appVersion)
                .build()
            val builder = Request.Builder().url(url)
                .header("User-Agent", "SysalinTV/" + configuration.appVersion)
                .header("Accept", "application/json")
            authorization()?.let { builder.header("Authorization", it) }
            builder.method(method, jsonBody?.toRequestBody("application/json".toMediaType()))
            transport.client.newCall(builder.build()).execute().use { response ->
                val headers = LinkedHashMap<String, String>()
                for ((name, value) in response.headers) headers[name] = value
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw SimklApiException(response.code, body)
                SimklApiResponse(response.code, body, headers, response.code != 200 && response.code != 201)
            }
        }
}

/** A Simkl API request that came back with a status outside 2xx. */
class SimklApiException(val status: Int, val body: String) : Exception("Simkl answered $status")
