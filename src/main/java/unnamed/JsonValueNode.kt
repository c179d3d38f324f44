/*
 * Names kotlinx.serialization's JsonPrimitive (a string, number, boolean or null) JsonValueNode.
 */
package unnamed

typealias JsonValueNode = kotlinx.serialization.json.JsonPrimitive
