/*
 * Serializes Kotlin strings as the primitive STRING kind, writing and reading each value directly
 * through the encoder and decoder.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder

object StringSerializer : ef3<String> {
  override val descriptor: ki7 = PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): String = decoder.decodeString()

  override fun serialize(encoder: t42, value: String) {
    encoder.encodeString(value)
  }
}
