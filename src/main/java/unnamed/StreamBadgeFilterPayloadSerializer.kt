// The generated-serializer pattern relies on library-internal serialization types.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializes StreamBadgeFilterPayload in the plugin-generated shape. The descriptor,
 * childSerializers, deserialize and serialize all address the eleven elements by the same index
 * from 0 to 10, so adding, removing or reordering an element means changing all four together.
 */
object StreamBadgeFilterPayloadSerializer : GeneratedSerializer<StreamBadgeFilterPayload> {
    /**
     * serialName fixes the name formats use for this type, and elementsCount must equal the number
     * of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.sysalin.tv.core.streams.StreamBadgeFilterPayload",
        generatedSerializer = this,
        elementsCount = 11
    ).apply {
        // Every element is optional, so a missing key is accepted and leaves the matching value
        // null when decoding.
        addElement("id", isOptional = true)
        addElement("groupId", isOptional = true)
        addElement("name", isOptional = true)
        addElement("pattern", isOptional = true)
        addElement("imageURL", isOptional = true)
        addElement("isEnabled", isOptional = true)
        addElement("tagColor", isOptional = true)
        addElement("tagStyle", isOptional = true)
        addElement("textColor", isOptional = true)
        addElement("borderColor", isOptional = true)
        addElement("type", isOptional = true)
    }

    /**
     * Returns one serializer per element in descriptor order. Only index 5, isEnabled, is Boolean;
     * the rest are String, and all are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            BooleanSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder reports their indices, until DECODE_DONE, so
     * input keys may arrive in any order.
     */
    override fun deserialize(decoder: Decoder): StreamBadgeFilterPayload {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var groupId: String? = null
        var name: String? = null
        var pattern: String? = null
        var imageURL: String? = null
        var isEnabled: Boolean? = null
        var tagColor: String? = null
        var tagStyle: String? = null
        var textColor: String? = null
        var borderColor: String? = null
        var type: String? = null
        // Bit mask of the elements present in the input
        var seen = 0

        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                // For input carrying only id and isEnabled, seen ends as 1 or 0x20, which is 0x21
                // or 33, and every element never seen keeps its null start.
                0 -> {
                    // If the same key appears twice, the later decode overwrites the earlier value
                    // in the variable.
                    id = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    seen = seen or 1
                }
                1 -> {
                    groupId = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, groupId)
                    seen = seen or 2
                }
                2 -> {
                    name = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, name)
                    seen = seen or 4
                }
                3 -> {
                    pattern = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, pattern)
                    seen = seen or 8
                }
                4 -> {
                    imageURL = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, imageURL)
                    seen = seen or 0x10
                }
                5 -> {
                    isEnabled = composite.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, isEnabled)
                    seen = seen or 0x20
                }
                6 -> {
                    tagColor = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, tagColor)
                    seen = seen or 0x40
                }
                7 -> {
                    tagStyle = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, tagStyle)
                    seen = seen or 0x80
                }
                8 -> {
                    textColor = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, textColor)
                    seen = seen or 0x100
                }
                9 -> {
                    borderColor = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, borderColor)
                    seen = seen or 0x200
                }
                10 -> {
                    type = composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer, type)
                    seen = seen or 0x400
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure runs only after DECODE_DONE, closing what beginStructure opened before the
        // object is built.
        composite.endStructure(descriptor)
        // seen is passed first, followed by the eleven values in descriptor order.
        return StreamBadgeFilterPayload(
            seen,
            id,
            groupId,
            name,
            pattern,
            imageURL,
            isEnabled,
            tagColor,
            tagStyle,
            textColor,
            borderColor,
            type
        )
    }

    /**
     * Each element is written only when shouldEncodeElementDefault says the format wants defaults
     * or when its value is non-null. With defaults off, a payload with only name set writes just
     * element 2.
     */
    override fun serialize(encoder: Encoder, value: StreamBadgeFilterPayload) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.groupId != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.groupId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.name != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.name)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.pattern != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.pattern)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.imageURL != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.imageURL)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.isEnabled != null) {
            // isEnabled uses BooleanSerializer here, matching index 5 in childSerializers and in
            // deserialize.
            composite.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer, value.isEnabled)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.tagColor != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.tagColor)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.tagStyle != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.tagStyle)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.textColor != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.textColor)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.borderColor != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.borderColor)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.type != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.type)
        }
        // Closes the structure opened at the top, after all eleven checks.
        composite.endStructure(descriptor)
    }
}
