/*
 * Names kotlinx.serialization's Decoder, the source that serializers read values from.
 */
package unnamed

typealias g71 = kotlinx.serialization.encoding.Decoder
