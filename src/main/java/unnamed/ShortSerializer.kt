/*
 * Serializes Short values as a primitive SHORT. Each read and write is handed directly to the
 * decoder's decodeShort or the encoder's encodeShort, with no conversion or range check.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShortSerializer : KSerializer<Short> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun deserialize(decoder: Decoder): Short = decoder.decodeShort()

    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }
}
