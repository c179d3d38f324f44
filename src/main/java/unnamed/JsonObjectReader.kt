/*
 * A second name for org.json's JSONObject, the same type as JsonObject.
 */
package unnamed

typealias JsonObjectReader = org.json.JSONObject
