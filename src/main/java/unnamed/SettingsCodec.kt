package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/** Turns stored settings objects into JSON text and back. */
class SettingsCodec(private val json: Json = Json { ignoreUnknownKeys = true; encodeDefaults = true }) {
    fun <T> serialize(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    fun <T> deserialize(deserializer: DeserializationStrategy<T>, text: String): T = json.decodeFromString(deserializer, text)
}
