/*
 * Reads and builds JSON primitives.
 */
package unnamed

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

typealias ge3 = JsonPrimitive

/**
 * A number or a boolean gives null here, even though its content is text.
 */
fun ge3.asString(): String? = if (isString) content else null

fun ge3.asInt(): Int? = intOrNull

fun ge3.asBoolean(): Boolean? = booleanOrNull

/**
 * A null value yields JsonNull, and numberPrimitive does the same.
 */
fun stringPrimitive(value: String?): ge3 = JsonPrimitive(value)

fun numberPrimitive(value: Number?): ge3 = JsonPrimitive(value)
