/*
 * Aliases JsonArray; items reads it as a list, and asArray throws unless the element is an array.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray

typealias rc3 = JsonArray

val rc3.items: List<JsonElement> get() = this

fun JsonElement.asArray(): rc3 = jsonArray
