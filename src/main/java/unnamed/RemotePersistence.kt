/*
 * Stores media-server connections as one JSON array string under the "connections" key of the
 * private "media_servers" preferences. load rebuilds RequestHolder values from that string, and
 * save replaces it whole with the given list, so any entry not passed to save is lost.
 */
package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The media-server connections saved on this device ("media_servers" preferences): each one's id,
 * name, address, switch and libraries with their selection. Whether a server is connected is not
 * saved: a saved connection starts out not connected.
 */
class RemotePersistence(val context: Context) {
    private val prefs get() = context.getSharedPreferences("media_servers", Context.MODE_PRIVATE)

    fun load(): List<RequestHolder> {
        // If no string is saved, load returns an empty list; malformed JSON makes JSONArray throw.
        val saved = JSONArray(prefs.getString(KEY, null) ?: return emptyList())
        return (0 until saved.length()).map { i ->
            val item = saved.getJSONObject(i)
            val libraries = item.optJSONArray("libraries") ?: JSONArray()
            RequestHolder(
                addonId = item.getString("id"),
                name = item.getString("name"),
                serverLibraries = (0 until libraries.length()).mapNotNull { j ->
                    val library = libraries.getJSONObject(j)
                    // A library whose stored kind matches no LibraryKind type is skipped instead
                    // of failing the load.
                    val kind = LibraryKind.entries.firstOrNull { it.type == library.optString("kind") } ?: return@mapNotNull null
                    // A missing selected or enabled flag reads as true; connected is never read,
                    // so it stays false.
                    ServerLibrary(library.getString("id"), library.getString("name"), kind, library.optBoolean("selected", true))
                },
                enabled = item.optBoolean("enabled", true),
                address = item.optString("address"),
            )
        }
    }

    fun save(connections: List<RequestHolder>) {
        val saved = JSONArray(connections.map { connection ->
            JSONObject().put("id", connection.addonId).put("name", connection.name).put("enabled", connection.enabled)
                .put("address", connection.address)
                .put("libraries", JSONArray(connection.serverLibraries.map {
                    JSONObject().put("id", it.id).put("name", it.name).put("kind", it.kind.type).put("selected", it.selected)
                }))
        })
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(KEY, saved.toString()).apply()
    }

    private companion object {
        const val KEY = "connections"
    }
}
