/*
 * Converts SimklEpisode to and from any kotlinx.serialization format as a structure of four
 * optional, nullable elements. The descriptor fixes the element order, and childSerializers,
 * deserialize and serialize all use the same indices: 0 number, 1 watched_at, 2 tvdb, 3 ids.
 * Decoding fills whichever elements appear and leaves the rest null. Encoding writes non-null
 * values and writes nulls only when the encoder asks for defaults.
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
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SimklEpisodeSerializer : GeneratedSerializer<SimklEpisode> {
    /**
     * Passing true to addElement marks each element optional, so input missing any of them still
     * decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklEpisode", this, 4).apply {
        addElement("number", true)
        addElement("watched_at", true)
        addElement("tvdb", true)
        addElement("ids", true)
    }

    /**
     * Must list serializers in the descriptor's element order, each made nullable to accept
     * explicit nulls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable,
        NumberPairSerializer.nullable,
        SimklIdsSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): SimklEpisode {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var num: Int? = null
        var watchedAt: String? = null
        var tvdb: NumberPair? = null
        var ids: SimklIds? = null
        var running = true
        var bitMask = 0
        // Reads elements in whatever order the input gives until decodeElementIndex returns -1,
        // the end-of-structure marker.
        while (running) {
            // An index outside 0 to 3 throws UnknownFieldException.
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> running = false
                0 -> {
                    // The value decoded so far is passed in as the old value, so an element seen
                    // twice is decoded again with the earlier result available.
                    num = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), num)
                    bitMask = bitMask or 1
                }
                1 -> {
                    watchedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), watchedAt)
                    bitMask = bitMask or 2
                }
                2 -> {
                    tvdb = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, NumberPairSerializer, tvdb)
                    bitMask = bitMask or 4
                }
                3 -> {
                    ids = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, SimklIdsSerializer, ids)
                    bitMask = bitMask or 8
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // Closes the structure only after every element has been read, before the object is built.
        compositeDecoder.endStructure(descriptor)
        // Absent elements stay null, which is each property's default.
        return SimklEpisode(num, watchedAt, tvdb, ids)
    }

    override fun serialize(encoder: Encoder, value: SimklEpisode) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // A null property is written only when the encoder asks for defaults; otherwise an episode
        // with only number 3 writes just the number element.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.number != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.number)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.watchedAt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.watchedAt)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.tvdb != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, NumberPairSerializer, value.tvdb)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.ids != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, SimklIdsSerializer, value.ids)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
