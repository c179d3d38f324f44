/*
 * Converts PersonInfo to and from structured formats with kotlinx.serialization. It maps five
 * nullable string fields to the serial names Id, Name, Role, Type and PrimaryImageTag. The
 * descriptor built once in init fixes element indices 0 to 4, and childSerializers, deserialize
 * and serialize all rely on that same order. deserialize records which elements it actually read
 * in a bit mask handed to the PersonInfo constructor. serialize leaves out null fields unless the
 * encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PersonInfoSerializer : GeneratedSerializer<PersonInfo> {

    /**
     * This is assigned in init. The true passed to each addElement marks that element optional, so
     * input may omit any of the five.
     */
    override val descriptor: SerialDescriptor

    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor(
            "com.sysalin.tv.data.mediaserver.mediabrowser.PersonInfo", this, 5
        )
        serialDescriptor.addElement("Id", true)
        serialDescriptor.addElement("Name", true)
        serialDescriptor.addElement("Role", true)
        serialDescriptor.addElement("Type", true)
        serialDescriptor.addElement("PrimaryImageTag", true)
        descriptor = serialDescriptor
    }

    /**
     * Entry i must be the serializer for element i. All five are nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): PersonInfo {
        val desc = descriptor
        // Each beginStructure must be matched by the endStructure call that follows the loop.
        val dec: CompositeDecoder = decoder.beginStructure(desc)
        // Bit i is set once element i has been read. For example, input holding only Id and Role
        // gives 1 or 4 = 5.
        var decodeCount = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var decoding = true
        while (decoding) {
            // Elements may arrive in any order, and each read receives the slot's previous value.
            // An index outside 0 to 4 throws UnknownFieldException.
            when (val index = dec.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    local0 = dec.decodeNullableSerializableElement(desc, 0, String.serializer(), local0)
                    decodeCount = decodeCount or 1
                }
                1 -> {
                    local1 = dec.decodeNullableSerializableElement(desc, 1, String.serializer(), local1)
                    decodeCount = decodeCount or 2
                }
                2 -> {
                    local2 = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), local2)
                    decodeCount = decodeCount or 4
                }
                3 -> {
                    local3 = dec.decodeNullableSerializableElement(desc, 3, String.serializer(), local3)
                    decodeCount = decodeCount or 8
                }
                4 -> {
                    local4 = dec.decodeNullableSerializableElement(desc, 4, String.serializer(), local4)
                    decodeCount = decodeCount or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(desc)
        // Any field that never appeared in the input is passed as null, and its bit stays clear in
        // the mask.
        return PersonInfo(
            decodeCount,
            local0,
            local1,
            local2,
            local3,
            local4
        )
    }

    override fun serialize(encoder: Encoder, value: PersonInfo) {
        val desc = descriptor
        val enc: CompositeEncoder = encoder.beginStructure(desc)
        // A non-null field is always written. A null one is written only when
        // shouldEncodeElementDefault returns true for its index, which depends on the encoder's
        // settings.
        if (enc.shouldEncodeElementDefault(desc, 0) || value.id != null) {
            enc.encodeNullableSerializableElement(desc, 0, String.serializer(), value.id)
        }
        if (enc.shouldEncodeElementDefault(desc, 1) || value.name != null) {
            enc.encodeNullableSerializableElement(desc, 1, String.serializer(), value.name)
        }
        if (enc.shouldEncodeElementDefault(desc, 2) || value.role != null) {
            enc.encodeNullableSerializableElement(desc, 2, String.serializer(), value.role)
        }
        if (enc.shouldEncodeElementDefault(desc, 3) || value.type != null) {
            enc.encodeNullableSerializableElement(desc, 3, String.serializer(), value.type)
        }
        if (enc.shouldEncodeElementDefault(desc, 4) || value.primaryImageTag != null) {
            enc.encodeNullableSerializableElement(desc, 4, String.serializer(), value.primaryImageTag)
        }
        enc.endStructure(desc)
    }
}
