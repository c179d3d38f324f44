/*
 * Serializes an Int as a primitive INT named "kotlin.Int", passing values straight to the encoder
 * and decoder int calls.
 */
package unnamed

object IntSerializer : ValueSerializer<Int> {
    override val descriptor: ValueDescriptor = PrimitiveValueDescriptor("kotlin.Int", PrimitiveTypeKind.INT)

    override fun serialize(encoder: ValueEncoder, value: Int) {
        encoder.encodeInt(value)
    }

    override fun deserialize(decoder: ValueDecoder): Int {
        return decoder.decodeInt()
    }
}
