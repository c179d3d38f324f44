/*
 * Encodes and decodes SimklPlaybackOverride as a two-element structure: element 0 is the optional,
 * nullable storageRevision and element 1 is the required playback list. The playback serializer
 * comes from the class's lazy childSerializers, taken at index 1. Deserialization loops over
 * element indexes until DECODE_DONE and records in a bit mask which elements it read. It passes
 * that mask to the constructor along with the values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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

/** Serializer for [SimklPlaybackOverride]: `storageRevision` is optional, `playback` is required. */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SimklPlaybackOverrideSerializer : GeneratedSerializer<SimklPlaybackOverride> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.simkl.SimklPlaybackOverride", this, 2
    ).apply {
        addElement("storageRevision", true)
        addElement("playback", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = SimklPlaybackOverride.childSerializers
        // Index 0 is a nullable String and index 1 is the lazily built playback serializer,
        // matching the descriptor's element order.
        return arrayOf<KSerializer<*>>(String.serializer().nullable, lazySerializers[1].value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SimklPlaybackOverride {
        val composite = decoder.beginStructure(descriptor)
        val lazySerializers = SimklPlaybackOverride.childSerializers
        var storageRevision: String? = null
        var reading = true
        // Bit 1 marks storageRevision and bit 2 marks playback. An input holding only playback
        // ends with seen = 2.
        var seen = 0
        var playback: List<*>? = null
        while (reading) {
            // Any index other than 0, 1 or DECODE_DONE throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    storageRevision = composite.decodeNullableSerializableElement(
                        descriptor, 0, String.serializer(), storageRevision
                    )
                    seen = seen or 1
                }
                1 -> {
                    playback = composite.decodeSerializableElement(
                        descriptor, 1, lazySerializers[1].value as KSerializer<List<*>>, playback
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Runs only after DECODE_DONE, so the structure is closed once every element has been
        // read.
        composite.endStructure(descriptor)
        return SimklPlaybackOverride(storageRevision, seen, playback)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SimklPlaybackOverride) {
        val composite = encoder.beginStructure(descriptor)
        val lazySerializers = SimklPlaybackOverride.childSerializers
        // A null storageRevision is left out unless the format asks for default values to be
        // encoded. playback is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.storageRevision != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.storageRevision)
        }
        composite.encodeSerializableElement(
            descriptor, 1, lazySerializers[1].value as KSerializer<List<*>>, value.playback
        )
        composite.endStructure(descriptor)
    }
}
