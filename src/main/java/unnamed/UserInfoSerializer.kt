/*
 * Serializes UserInfo with kotlinx.serialization as a structure of two elements: a required "Id"
 * string and an optional, nullable "Name". Decoding reads the elements in whatever order the input
 * gives them. It records in a bit mask which ones arrived and passes that mask to UserInfo's
 * constructor along with the values.
 */
@file:OptIn(InternalSerializationApi::class)

@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object UserInfoSerializer : GeneratedSerializer<UserInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.mediaserver.mediabrowser.UserInfo", this, 2).apply {
            addElement("Id", false)
            addElement("Name", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer().nullable)

    override fun serialize(encoder: Encoder, value: UserInfo) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.id)
            // Name is written only when it is non-null or when the format asks for defaults, so a
            // null name is normally left out.
            if (shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): UserInfo {
        val dec = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var mask = 0
        loop@ while (true) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                // Bit 1 marks Id and bit 2 marks Name. For example, input with only Id gives mask
                // 1, and input with both gives mask 3.
                0 -> { id = dec.decodeStringElement(descriptor, 0); mask = mask or 1 }
                1 -> { name = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), name); mask = mask or 2 }
                -1 -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // id is still null here when the input lacked Id; the mask tells the constructor which
        // fields were actually present.
        return UserInfo(mask, id, name)
    }
}
