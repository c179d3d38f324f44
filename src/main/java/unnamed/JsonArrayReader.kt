/*
 * Reads an org.json array's length, and its strings by index; opt gives null out of range, and a
 * non-string element also gives null.
 */
package unnamed

typealias JsonArrayReader = org.json.JSONArray

fun JsonArrayReader.itemCount(): Int = length()

fun JsonArrayReader.stringAt(index: Int): String? = opt(index) as? String
