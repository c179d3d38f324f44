/*
 * Stores Uuid as a string primitive described as "kotlin.uuid.Uuid". serialize writes toString(),
 * and deserialize passes decodeString() to Uuid.parse.
 */
package unnamed

import kotlin.uuid.Uuid

/** Serializes [Uuid] values as their string form. */
@OptIn(kotlin.uuid.ExperimentalUuidApi::class)
object UuidSerializer : ValueSerializer<Uuid> {
    @JvmField
    val uuidDescriptor: PrimitiveDescriptor = PrimitiveDescriptor("kotlin.uuid.Uuid", PrimitiveKinds.STRING)

    override val descriptor: SerialDescriptorInfo
        get() = uuidDescriptor

    /**
     * Uuid.parse throws IllegalArgumentException for text that is not a valid UUID string.
     */
    override fun deserialize(decoder: ValueDecoder): Uuid = Uuid.parse(decoder.decodeString())

    override fun serialize(encoder: ValueEncoder, value: Uuid) {
        encoder.encodeString(value.toString())
    }
}
