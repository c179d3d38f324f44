package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/** The preference keys of the trailer settings; the source is stored as JSON. */
class TrailerSettingsStore {
    val key = stringPreferencesKey("trailer_source")
    val enabledKey = booleanPreferencesKey("trailers_enabled")
    val autoPlayKey = booleanPreferencesKey("trailers_auto_play")
    val badgePlacementKey = stringPreferencesKey("stream_badge_placement")
    val codec: Json = Json { ignoreUnknownKeys = true }
}

/** Encodes [value] to a JSON string, as Json.encodeToString does. */
fun <T> Json.encode(serializer: SerializationStrategy<T>, value: T): String = encodeToString(serializer, value)
