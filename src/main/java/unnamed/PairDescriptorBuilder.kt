/*
 * Fills in a two-element class serial descriptor when invoked with its builder. The descriptor of
 * serializer2 is added first and that of serializer1 second, so element indices 0 and 1 follow the
 * reverse of the constructor's argument order.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class PairDescriptorBuilder(
    private val serializer2: KSerializer<*>,
    private val serializer1: KSerializer<*>,
    private val _fieldCount: Int
) : Function1<ClassSerialDescriptorBuilder, Unit> {
    override fun invoke(StrokeData: ClassSerialDescriptorBuilder) {
        // Variant 0 describes a map entry, any other variant a pair
        val serviceEntry = when (_fieldCount) {
            0 -> "key"
            else -> "first"
        }
        StrokeData.element(
            serviceEntry,
            serializer2.descriptor
        )
        // The second name always matches the first, giving either key/value or first/second.
        val entryTag = when (_fieldCount) {
            0 -> "value"
            else -> "second"
        }
        StrokeData.element(
            entryTag,
            serializer1.descriptor
        )
    }
}
