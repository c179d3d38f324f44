/*
 * Decodes a JSON watched-history body into an MdbListPage. The root must hold at least one of the
 * movies, shows, seasons or episodes keys. For each MediaType2 entry, the plural array is read,
 * and each element needs an object under the singular key, which DialogIcons.toMdbItem turns into
 * a RemoteHistoryItem. Show elements also yield an item for every nested episode, tagged with its
 * season number. Items are deduplicated by key before JsonUtils.buildResult combines them with the
 * root.
 */
package unnamed

import com.sysalin.tv.data.mdblist.MdbListPage
import java.util.Locale

object MdbListWatchedDecoder : (String) -> MdbListPage {
    override fun invoke(body: String): MdbListPage {
        val root = JsonUtils.asObject(JsonUtils.parseJson(body))
        val containers = listOf("movies", "shows", "seasons", "episodes")
        // This check fails only when all four keys are absent; an absent array for a single type
        // goes on to JsonUtils.getArray.
        if (containers.none { root.containsKey(it) }) {
            throw ResponseFormatException()
        }

        val results = mutableListOf<RemoteHistoryItem>()

        for (type in MediaType2.entries) {
            val key = type.name.lowercase(Locale.ROOT)
            // For example, SHOW gives the key "show" and the plural "shows".
            val plural = "${key}s"
            val array = JsonUtils.getArray(plural, root)
            for (el in array.elements) {
                val obj = JsonUtils.asObject(el)
                val data = JsonUtils.getObjectOrNull(key, obj) ?: throw ResponseFormatException()
                // Seasons and episodes take their ids from the parent show.
                val ids = if (type in setOf(MediaType2.SEASON, MediaType2.EPISODE)) {
                    JsonUtils.getObjectOrNull("show", obj) ?: JsonUtils.getObjectOrNull("show", data)
                        ?: throw ResponseFormatException()
                } else {
                    data
                }
                // These ratings are computed once per element and are also passed to every episode
                // nested under a show.
                val ratings = JsonUtils.toRatings(ids)
                DialogIcons.toMdbItem(type, obj, data, ratings, null)?.let { results.add(it) }
                if (type == MediaType2.SHOW) {
                    val seasons = JsonUtils.getArray("seasons", obj)
                    for (s in seasons.elements) {
                        val seasonObj = JsonUtils.asObject(s)
                        val seasonNumber = JsonUtils.getInt(seasonObj, "number", "season")
                            ?: throw ResponseFormatException()
                        val episodes = JsonUtils.getArray("episodes", seasonObj)
                        for (e in episodes.elements) {
                            val episodeObj = JsonUtils.asObject(e)
                            // A nested episode passes its own object as both the source and the
                            // data, together with the enclosing season number.
                            DialogIcons.toMdbItem(MediaType2.EPISODE, episodeObj, episodeObj, ratings, seasonNumber)?.let {
                                results.add(it)
                            }
                        }
                    }
                }
            }
        }

        // distinctBy keeps the first item seen for each key, in iteration order.
        return JsonUtils.buildResult(root, results.distinctBy { it.key })
    }
}
