package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** One connected media server: its library pages, title search and episode lookup, over HTTP. */
class MediaServerClient(
    val http: OkHttpClient,
    baseUrl: String,
    private val token: String,
    private val callback: ConnectionCallback,
) {
    private val base: HttpUrl = baseUrl.toHttpUrl()

    /** The server's address. */
    val baseUrl: String get() = base.toString()

    /** The signed-in session that this device's requests carry: the server's address, this device's id and the token. */
    fun session(): CollectorState = CollectorState(baseUrl, callback.clientId(), token)

    /** Ends this device's session on the server at url. */
    suspend fun release(url: String) {
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url.toHttpUrl().newBuilder().addPathSegment("session").build()).delete()
                .header("Authorization", "Bearer $token").header("X-Client-Id", callback.clientId()).build()
            http.newCall(request).execute().close()
        }
    }

    /** The page of [library] that follows the [loaded] titles, as LibraryIndex entries (ServerIndexEntry). */
    suspend fun libraryPage(library: ServerLibrary, loaded: List<Any?>): PageResponse {
        val json = get(base.newBuilder().addPathSegments("libraries/${library.id}/items")
            .addQueryParameter("start", loaded.size.toString()).addQueryParameter("limit", "500").build())!!
        val items = json.getJSONArray("items")
        val entries = (0 until items.length()).map { i ->
            val item = items.getJSONObject(i)
            ServerIndexEntry(item.getString("id"), ExternalIds2(
                item.optString("imdb").ifBlank { null }, item.optString("tmdb").toLongOrNull(), item.optString("tvdb").ifBlank { null }),
                item.optInt("year").takeIf { it > 0 })
        }
        return PageResponse(entries, if (json.has("total")) json.getInt("total") else null)
    }

    /** The ids of the titles in [libraries] that match [request]; null when the server finds none. */
    suspend fun search(request: ResolvedRequest, libraries: List<ServerLibrary>): List<String>? {
        val url = base.newBuilder().addPathSegment("search")
            .addQueryParameter("libraries", libraries.joinToString(",") { it.id })
        request.ids.imdbId?.let { url.addQueryParameter("imdb", it) }
        request.ids.tmdbId?.let { url.addQueryParameter("tmdb", it.toString()) }
        request.ids.tvdbId?.let { url.addQueryParameter("tvdb", it) }
        request.title?.let { url.addQueryParameter("title", it) }
        request.year?.let { url.addQueryParameter("year", it.toString()) }
        request.originalName?.let { url.addQueryParameter("original", it) }
        val ids = get(url.build())!!.getJSONArray("ids")
        return (0 until ids.length()).map { ids.getString(it) }.ifEmpty { null }
    }

    /** Episode [episode] of season [season] of the series [itemId], or null when the server has none. */
    internal suspend fun findEpisode(itemId: String, season: Int, episode: Int): ServerEpisode? {
        val json = get(base.newBuilder().addPathSegments("items/$itemId/episodes")
            .addQueryParameter("season", season.toString()).addQueryParameter("episode", episode.toString()).build()) ?: return null
        return ServerEpisode(json.getString("id"), json.optString("premiereDate").ifBlank { null })
    }

    /** The playable streams of the item [itemId]; none when the server has no such item. */
    suspend fun streams(itemId: String): List<ServerStream> {
        val items = get(base.newBuilder().addPathSegments("items/$itemId/streams").build())?.optJSONArray("streams") ?: return emptyList()
        return (0 until items.length()).map { i ->
            val item = items.getJSONObject(i)
            ServerStream(item.optString("title").ifBlank { null }, item.getString("url"),
                item.optString("bingeGroup").ifBlank { null }, item.optBoolean("notWebReady"), item.optString("id").ifBlank { null })
        }
    }

    /** The server's libraries (all selected); null when the server lists none. */
    suspend fun libraries(): List<ServerLibrary>? {
        val items = get(base.newBuilder().addPathSegment("libraries").build())?.optJSONArray("libraries") ?: return null
        return (0 until items.length()).mapNotNull { i ->
            val item = items.getJSONObject(i)
            val kind = LibraryKind.entries.firstOrNull { it.type == item.optString("kind") } ?: return@mapNotNull null
            ServerLibrary(item.getString("id"), item.optString("name").ifBlank { item.getString("id") }, kind)
        }
    }

    /** What the server can do. */
    suspend fun info(): ServerInfo {
        val caps = get(base.newBuilder().addPathSegment("info").build())!!.optJSONArray("capabilities")
        return ServerInfo((0 until (caps?.length() ?: 0)).mapNotNull { i ->
            ServerCapability.entries.firstOrNull { it.name == caps!!.getString(i) } }.toSet())
    }

    /** The JSON answer to [url], or null on 404. */
    private suspend fun get(url: HttpUrl): JSONObject? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token")
            .header("X-Device-Name", callback.deviceName).header("X-Client-Id", callback.clientId()).build()
        http.newCall(request).execute().use { response ->
            if (response.code == 404) return@use null
            if (!response.isSuccessful) throw IOException("Media server answered HTTP ${response.code} for ${url.encodedPath}")
            JSONObject(response.body!!.string())
        }
    }
}
