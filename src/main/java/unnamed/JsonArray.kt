/*
 * Lets code in this package name org.json's JSONArray class JsonArray.
 */
package unnamed

import org.json.JSONArray

typealias JsonArray = JSONArray
