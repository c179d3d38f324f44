/*
 * Treats a JSON object as an id map; asIdMap throws when the element is not an object.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

typealias IdMap = JsonObject

val IdMap.map: Map<String, JsonElement> get() = this

fun JsonElement.asIdMap(): IdMap = jsonObject
