/*
 * Short alias for the Encoder interface of kotlinx.serialization.
 */
package unnamed

typealias t42 = kotlinx.serialization.encoding.Encoder
