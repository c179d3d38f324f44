/*
 * kotlinx.serialization's JsonObjectBuilder under another name; the alias adds no behavior.
 */
package unnamed

typealias RequestParams = kotlinx.serialization.json.JsonObjectBuilder
