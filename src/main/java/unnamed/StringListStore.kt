package unnamed

import androidx.datastore.preferences.core.Preferences
import org.json.JSONArray

/** A list of strings kept under one preference key, encoded as a JSON array. */
class StringListStore(val key: Preferences.Key<String>) {
    val codec = Codec
    val listCodec get() = codec

    /** A missing or unreadable value reads as an empty list. */
    fun parse(value: String?): List<String> {
        if (value.isNullOrBlank()) return emptyList()
        return try {
            val array = JSONArray(value)
            (0 until array.length()).map { array.getString(it) }
        } catch (_: org.json.JSONException) {
            emptyList()
        }
    }

    fun readList(value: String?): List<String> = parse(value)

    object Codec {
        fun encode(list: List<String>): String = JSONArray(list).toString()
    }

    companion object {
        @JvmStatic
        fun decode(store: StringListStore, value: String?): List<String> = store.parse(value)
    }
}
