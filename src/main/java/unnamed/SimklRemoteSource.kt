/*
 * Fetches the user's Simkl list titles and paused playbacks through SimklApiClient and turns the
 * raw JSON into SimklItem and SimklPlaybackItem lists. fetchSnapshot makes two GET calls in turn,
 * all items and then playback, and passes each body to the companion's parsers. Parsing is
 * lenient: a blank or wrongly shaped root gives an empty list, malformed entries are skipped, and
 * unreadable fields become null or a default.
 */
package unnamed

import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

class SimklRemoteSource(
    val simklApiClient: SimklApiClient,
) {
    /** Reads the user's list titles (with their watched episodes) and paused playbacks. */
    suspend fun fetchSnapshot(): SimklSnapshot {
        // The two requests run one after the other, and neither body is parsed until both have
        // returned.
        val items = simklApiClient.request("GET", "/sync/all-items/", mapOf("extended" to "full", "episode_watched_at" to "yes"))
        val playback = simklApiClient.request("GET", "/sync/playback")
        return SimklSnapshot(parseItems(items.body), parsePlayback(playback.body))
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The titles of an all-items answer: its "movies", "shows" and "anime" lists. */
        @JvmStatic
        fun parseItems(body: String): List<SimklItem> {
            // A blank body, or a root that is not an object, yields an empty list; non-blank text
            // that is not JSON still throws from parseToJsonElement.
            val root = body.takeIf { it.isNotBlank() }?.let { json.parseToJsonElement(it) } as? JsonObject ?: return emptyList()
            val result = ArrayList<SimklItem>()
            // Each top-level list is paired with its category and with the key of its nested title
            // object; shows and anime both nest under "show".
            for ((key, category, media) in listOf(
                Triple("movies", SimklCategory.MOVIES, "movie"),
                Triple("shows", SimklCategory.SHOWS, "show"),
                Triple("anime", SimklCategory.ANIME, "show"),
            )) {
                for (entry in (root[key] as? JsonArray).orEmpty()) {
                    val obj = entry as? JsonObject ?: continue
                    val info = obj[media] as? JsonObject ?: continue
                    val seasons = (obj["seasons"] as? JsonArray).orEmpty().mapNotNull { seasonOf(it) }
                    val lastWatchedAt = time(obj["last_watched_at"])
                    // The status text is matched against each SimklStatus apiValue and is null
                    // when none matches. hasWatchData is true when a last-watched time parsed or
                    // any listed episode counts as watched.
                    result += SimklItem(
                        title = text(info["title"]).orEmpty(),
                        category = category,
                        status = text(obj["status"])?.let { value -> SimklStatus.entries.firstOrNull { it.apiValue == value } },
                        ids = idsOf(info["ids"]),
                        year = (info["year"] as? JsonPrimitive)?.intOrNull,
                        poster = text(info["poster"]),
                        seasons = seasons,
                        hasWatchData = lastWatchedAt != null || seasons.any { season -> season.episodes.any { it.watched } },
                        lastWatchedAt = lastWatchedAt,
                        addedAt = time(obj["added_to_watchlist_at"]),
                    )
                }
            }
            return result
        }

        /** The paused playbacks of a playback answer; a movie's has no episode. */
        @JvmStatic
        fun parsePlayback(body: String): List<SimklPlaybackItem> {
            val root = body.takeIf { it.isNotBlank() }?.let { json.parseToJsonElement(it) } as? JsonArray ?: return emptyList()
            return root.mapNotNull { entry ->
                val obj = entry as? JsonObject ?: return@mapNotNull null
                // A playback whose id is missing or is not a whole number is dropped.
                val id = (obj["id"] as? JsonPrimitive)?.longOrNull ?: return@mapNotNull null
                val movie = obj["movie"] as? JsonObject
                // The movie object wins, then anime, then show. isMovie comes only from the movie
                // object, so an anime or show playback counts as an episode.
                val media = movie ?: obj["anime"] as? JsonObject ?: obj["show"] as? JsonObject
                val episode = obj["episode"] as? JsonObject
                // Missing progress reads as 0, and a missing or unparsable pause time reads as 0
                // ms.
                SimklPlaybackItem(
                    id = id,
                    progress = (obj["progress"] as? JsonPrimitive)?.doubleOrNull?.toFloat() ?: 0f,
                    pausedAt = time(obj["paused_at"]) ?: 0L,
                    ids = idsOf(media?.get("ids")),
                    isMovie = movie != null,
                    season = (episode?.get("season") as? JsonPrimitive)?.intOrNull,
                    episode = (episode?.get("number") as? JsonPrimitive)?.intOrNull,
                    title = media?.get("title")?.let { text(it) },
                )
            }
        }

        private fun seasonOf(element: JsonElement): SimklSeasonState? {
            val obj = element as? JsonObject ?: return null
            val episodes = (obj["episodes"] as? JsonArray).orEmpty().mapNotNull { episode ->
                val e = episode as? JsonObject ?: return@mapNotNull null
                // A listed episode of the user's list is a watched one unless it says otherwise.
                val watched = (e["watched"] as? JsonPrimitive)?.booleanOrNull ?: true
                SimklEpisodeState((e["number"] as? JsonPrimitive)?.intOrNull, watched)
            }
            return SimklSeasonState((obj["number"] as? JsonPrimitive)?.intOrNull, episodes)
        }

        private fun idsOf(element: JsonElement?): SimklIdSet? {
            val obj = element as? JsonObject ?: return null
            // Each id keeps a Long when it parses as one, else its text;
            // {"simkl":123,"imdb":"tt1"} gives 123L and "tt1". Values that are not primitives
            // become null.
            return SimklIdSet(obj.mapValues { (_, value) -> (value as? JsonPrimitive)?.let { it.longOrNull ?: it.contentOrNull } })
        }

        /**
         * Blank strings count as absent.
         */
        private fun text(element: JsonElement?): String? = (element as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

        /**
         * Only text that Instant.parse accepts becomes epoch milliseconds; any other text gives
         * null instead of throwing.
         */
        private fun time(element: JsonElement?): Long? = text(element)?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
    }
}
