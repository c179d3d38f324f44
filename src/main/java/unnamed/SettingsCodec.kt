/*
 * Turns values into JSON text and back with a kotlinx.serialization Json. By default it ignores
 * unknown keys when decoding and writes properties even when they hold their default values.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/** Turns stored settings objects into JSON text and back. */
class SettingsCodec(format: Json = Json { ignoreUnknownKeys = true; encodeDefaults = true }) {
    class Text(private val format: Json) {
        fun <T> encode(serializer: SerializationStrategy<T>, value: T): String = format.encodeToString(serializer, value)

        /**
         * Throws a serialization exception when the text does not fit the deserializer.
         */
        fun <T> decode(deserializer: DeserializationStrategy<T>, text: String): T = format.decodeFromString(deserializer, text)
    }

    val json = Text(format)

    // Encodes through json, so the format given to the constructor applies.
    fun <T> serialize(serializer: SerializationStrategy<T>, value: T): String = json.encode(serializer, value)
}
