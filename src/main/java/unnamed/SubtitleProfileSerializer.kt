/*
 * Converts SubtitleProfile to and from a structure of two required strings, Format at index 0 and
 * Method at index 1. Formats such as JSON use the descriptor's element names as keys. deserialize
 * takes elements in any order until the decoder reports it is done, and serialize writes both in
 * index order. The file-level suppressions let the object refer to internal kotlinx.serialization
 * classes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SubtitleProfileSerializer : GeneratedSerializer<SubtitleProfile> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.mediaserver.mediabrowser.SubtitleProfile", this, 2).apply {
            // The false argument marks each element as not optional.
            addElement("Format", false)
            addElement("Method", false)
        }

    /**
     * These serializers are listed in element index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): SubtitleProfile = decoder.decodeStructure(descriptor) {
        var format: String? = null
        var method: String? = null
        // Elements may arrive in any order, and any index other than 0, 1 or DECODE_DONE raises
        // UnknownFieldException.
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> format = decodeStringElement(descriptor, 0)
            1 -> method = decodeStringElement(descriptor, 1)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(index)
        }
        // A field missing from the input leaves its variable null, so !! throws
        // NullPointerException here.
        SubtitleProfile(format!!, method!!)
    }

    override fun serialize(encoder: Encoder, value: SubtitleProfile) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.format)
        encodeStringElement(descriptor, 1, value.method)
    }
}
