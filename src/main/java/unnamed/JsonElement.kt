/*
 * In this package, an unimported JsonElement means Gson's tree node, not kotlinx's.
 */
package unnamed

typealias JsonElement = com.google.gson.JsonElement
