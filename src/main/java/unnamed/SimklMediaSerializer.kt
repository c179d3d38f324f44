/*
 * Converts SimklMedia to and from kotlinx.serialization formats as a structure of five optional
 * elements: title, poster, year, runtime and ids. Deserializing loops over the element indices the
 * decoder reports, keeps each decoded value and records which elements were seen in a bit mask
 * handed to the SimklMedia constructor. Serializing writes an element only when the format asks
 * for defaults or the value differs from its default. The ids serializer comes from index 4 of
 * SimklMedia.lazyChildSerializers in all three methods, so element index 4 must stay aligned with
 * that array.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonPrimitive

object SimklMediaSerializer : GeneratedSerializer<SimklMedia> {
    /**
     * The order of addElement calls fixes indices 0 to 4 used below, and passing true marks each
     * element optional, so input may omit any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklMedia", this, 5).apply {
        addElement("title", true)
        addElement("poster", true)
        addElement("year", true)
        addElement("runtime", true)
        addElement("ids", true)
    }
    /**
     * The serializers must be returned in the same order as the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = SimklMedia.lazyChildSerializers
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            serializers[4].value as KSerializer<*>
        )
    }

    override fun deserialize(decoder: Decoder): SimklMedia {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = SimklMedia.lazyChildSerializers
        // Bit n is set when element n was read; for example, input holding only title and ids
        // gives 1 or 16, which is 17.
        var int = 0
        var title: String? = null
        var poster: String? = null
        var year: Int? = null
        var runtime: Int? = null
        var ids: Any? = null
        // The loop ends when decodeElementIndex returns -1, meaning no more elements.
        var boo = true
        while (boo) {
            when (val element = composite.decodeElementIndex(descriptor)) {
                -1 -> {
                    boo = false
                }
                0 -> {
                    // The previous value is passed in so that a repeated key decodes over the
                    // earlier value.
                    title = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
                    int = int or 1
                }
                1 -> {
                    poster = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), poster)
                    int = int or 2
                }
                2 -> {
                    year = composite.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), year)
                    int = int or 4
                }
                3 -> {
                    runtime = composite.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), runtime)
                    int = int or 8
                }
                4 -> {
                    // Unlike the other four elements, ids is decoded with the non-nullable call
                    // and its lazily resolved serializer.
                    ids = composite.decodeSerializableElement(descriptor, 4, serializers[4].value as KSerializer<Any?>, ids)
                    int = int or 16
                }
                else -> throw UnknownFieldException(element)
            }
        }

        composite.endStructure(descriptor)
        // The ids value is cast unchecked to a nullable map, and elements absent from the input
        // are passed as null with their bit clear.
        return SimklMedia(int, title, poster, year, runtime, ids as Map<String, JsonPrimitive>?)
    }

    override fun serialize(encoder: Encoder, value: SimklMedia) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val serializers = SimklMedia.lazyChildSerializers
        // A null title is left out unless the format encodes defaults; the same rule applies to
        // the next three elements.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.title)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.poster != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.poster)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.year != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.year)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.runtime != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.runtime)
        }
        // ids is left out when it equals an empty map, compared by map equality, unless defaults
        // are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.ids != emptyMap<String, JsonPrimitive>()) {
            composite.encodeSerializableElement(descriptor, 4, serializers[4].value as KSerializer<Any?>, value.ids)
        }

        composite.endStructure(descriptor)
    }
}
