/*
 * Aliases kotlinx.serialization's JsonElement, any JSON value, as dd3.
 */
package unnamed

typealias dd3 = kotlinx.serialization.json.JsonElement
