package unnamed

/**
 * Maps Short directly onto the encoder's short primitive, with no conversion.
 */
object ShortSerializer : ValueSerializer<Short> {
    override val descriptor: TypeDescriptor = PrimitiveDescriptor("kotlin.Short", PrimitiveKinds.SHORT)

    override fun deserialize(decoder: ValueDecoder): Short = decoder.decodeShort()

    override fun serialize(encoder: ValueEncoder, value: Short) {
        encoder.encodeShort(value)
    }
}
