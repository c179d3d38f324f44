/*
 * Converts SimklActivitySettings to and from kotlinx.serialization formats as a structure with one
 * optional, nullable string element named all. Decoding reads element indices until the decoder
 * reports the end, then builds the object from whatever was read. Encoding opens a structure,
 * writes the element only when it holds a value or defaults are required, and then closes the
 * structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SimklActivitySettingsSerializer : GeneratedSerializer<SimklActivitySettings> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklActivitySettings", this, 1).apply {
            // true marks the element optional, so input without all still decodes and leaves the
            // field null.
            addElement("all", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): SimklActivitySettings {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var index: Int
        var fieldAll: String? = null
        var decoding = true
        while (decoding) {
            index = composite.decodeElementIndex(desc)
            // Elements may arrive repeated; index 0 decodes again with the previous value passed
            // in. Any other index throws UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    val serializer = String.serializer()
                    fieldAll = composite.decodeNullableSerializableElement(desc, 0, serializer, fieldAll)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        return SimklActivitySettings(fieldAll)
    }

    override fun serialize(encoder: Encoder, value: SimklActivitySettings) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // A null value is left out unless the format asks for defaults. For example, all = null
        // under default settings produces no all key, which decodes back to null.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.all != null) {
            val internalSerializer = String.serializer()
            composite.encodeNullableSerializableElement(desc, 0, internalSerializer, value.all)
        }
        composite.endStructure(desc)
    }
}
