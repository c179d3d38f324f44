/*
 * Wraps kotlinx.serialization's element casts and its content accessor as plain functions.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** kotlinx.serialization's JsonElement accessors. */
object fd3 {
    /**
     * This throws IllegalArgumentException when the element is not a primitive, such as an object
     * or an array; h does the same for non-objects.
     */
    @JvmStatic
    fun i(element: JsonElement): JsonPrimitive = element.jsonPrimitive

    @JvmStatic
    fun h(element: JsonElement): JsonObject = element.jsonObject
}

// JsonPrimitive.contentOrNull.
fun JsonPrimitive.a(): String? = contentOrNull
