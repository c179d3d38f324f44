/*
 * Serializes a DayCount as a structure with a single int element at index 0, which is reported as
 * days when it is missing. Both directions read the lazily initialized descriptor once and wrap
 * the element access in beginStructure and endStructure.
 */
package unnamed

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

object DaysSerializer : ValueSerializer<DayCount> {
    @JvmField
    val descriptorLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION, IndexedLazyInit(28))

    override val descriptor: TypeDescriptor
        get() = descriptorLazy.value as TypeDescriptor

    override fun deserialize(decoder: ValueDecoder): DayCount {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var hasDays = false
        var days = 0
        var index: Int
        // Reads elements until the decoder returns index -1. An index other than 0 is passed to
        // SerializationFailures.unknownField, and a repeated index 0 overwrites days.
        while ((compositeDecoder.decodeElementIndex(descriptor).also { index = it }) != -1) {
            if (index != 0) {
                SerializationFailures.unknownField(index)
            }
            days = compositeDecoder.decodeIntElement(descriptor, 0)
            hasDays = true
        }
        compositeDecoder.endStructure(descriptor)
        // An empty structure raises MissingFieldError instead of defaulting to 0.
        if (!hasDays) {
            throw MissingFieldError("days", descriptor.serialName())
        }
        return DayCount(days)
    }

    override fun serialize(encoder: ValueEncoder, value: DayCount) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(0, value.days, DaysSerializer.descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
