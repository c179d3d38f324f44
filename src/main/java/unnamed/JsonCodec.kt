/*
 * Names kotlinx Json JsonCodec, and exposes its default instance and parsing into a kotlinx
 * JsonElement tree.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

typealias JsonCodec = Json

val Json.Default.instance: Json get() = this

fun Json.parseElement(string: String): JsonElement = parseToJsonElement(string)
