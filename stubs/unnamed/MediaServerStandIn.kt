// Stand-in for a media server (outside server): answers MediaServerClient's endpoints on 127.0.0.1 from the titles a run puts in.
package unnamed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class MediaServerStandIn(private val capabilities: Set<ServerCapability> = emptySet()) {
    data class Title(val id: String, val name: String, val year: Int?, val imdb: String? = null, val tmdb: Long? = null, val tvdb: String? = null)
    data class Episode(val id: String, val season: Int, val episode: Int, val premiereDate: String?)

    private val libraries = LinkedHashMap<String, MutableList<Title>>()
    private val episodes = HashMap<String, MutableList<Episode>>()
    /** The playback reports posted to /Sessions/Playing (start), .../Progress and .../Stopped: each path with its JSON body, in order. */
    val reports = mutableListOf<Pair<String, JSONObject>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun addTitle(libraryId: String, title: Title) = synchronized(this) { libraries.getOrPut(libraryId) { mutableListOf() }.add(title) }

    fun addEpisode(seriesId: String, episode: Episode) = synchronized(this) { episodes.getOrPut(seriesId) { mutableListOf() }.add(episode) }

    fun start(): MediaServerStandIn = apply {
        server.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) = synchronized(this) {
        val path = exchange.requestURI.path.trim('/').split('/')
        if (exchange.requestMethod == "POST" && path.take(2) == listOf("Sessions", "Playing") && path.size <= 3) {
            reports += exchange.requestURI.path to JSONObject(exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(204, -1)
            return@synchronized
        }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body: JSONObject? = when {
            path == listOf("info") -> JSONObject().put("capabilities", JSONArray(capabilities.map { it.name }))
            path == listOf("libraries") -> JSONObject().put("libraries", JSONArray(libraries.keys.map { id ->
                JSONObject().put("id", id).put("name", id).put("kind", LibraryKind.MIXED.type)
            }))
            path.size == 3 && path[0] == "libraries" && path[2] == "items" -> {
                val all = libraries[path[1]].orEmpty()
                val start = query["start"]?.toInt() ?: 0
                val page = all.drop(start).take(query["limit"]?.toInt() ?: all.size)
                JSONObject().put("total", all.size).put("items", JSONArray(page.map { t ->
                    JSONObject().put("id", t.id).put("imdb", t.imdb ?: "").put("tmdb", t.tmdb?.toString() ?: "").put("tvdb", t.tvdb ?: "").put("year", t.year ?: 0)
                }))
            }
            path == listOf("search") -> {
                val wanted = query["libraries"].orEmpty().split(',').flatMap { libraries[it].orEmpty() }
                val byId = wanted.filter { t ->
                    (query["imdb"] != null && query["imdb"] == t.imdb) || (query["tmdb"] != null && query["tmdb"] == t.tmdb?.toString()) ||
                        (query["tvdb"] != null && query["tvdb"] == t.tvdb)
                }
                val hits = byId.ifEmpty {
                    wanted.filter { t ->
                        (t.name.equals(query["title"], true) || t.name.equals(query["original"], true)) &&
                            (query["year"] == null || t.year == null || query["year"] == t.year.toString())
                    }
                }
                JSONObject().put("ids", JSONArray(hits.map { it.id }.distinct()))
            }
            path.size == 3 && path[0] == "items" && path[2] == "episodes" ->
                episodes[path[1]].orEmpty().firstOrNull { it.season == query["season"]?.toInt() && it.episode == query["episode"]?.toInt() }
                    ?.let { JSONObject().put("id", it.id).put("premiereDate", it.premiereDate ?: "") }
            else -> null
        }
        val bytes = (body ?: JSONObject().put("error", "not found")).toString().toByteArray()
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
