/*
 * Lets code in this package name org.json's JSONObject class JsonObject.
 */
package unnamed

import org.json.JSONObject

typealias JsonObject = JSONObject
