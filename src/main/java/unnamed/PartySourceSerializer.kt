/*
 * Converts PartySource to and from a structured format with seven optional, nullable elements
 * under snake_case names. The descriptor, childSerializers and the index cases in deserialize and
 * serialize all use one order, from info_hash at 0 to name at 6. An element that is added or moved
 * must change in all four places. Decoding takes elements in whatever order the decoder reports
 * them and builds the object at the end. Encoding writes them in index order and leaves out null
 * ones unless the format asks for defaults.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PartySourceSerializer : GeneratedSerializer<PartySource> {

    /**
     * Each element is marked optional, so input may leave out any key and decoding still succeeds.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sysalin.tv.core.party.PartySource") {
            element("info_hash", String.serializer().nullable.descriptor, isOptional = true)
            element("file_idx", Int.serializer().nullable.descriptor, isOptional = true)
            element("filename", String.serializer().nullable.descriptor, isOptional = true)
            element("video_size", Long.serializer().nullable.descriptor, isOptional = true)
            element("binge_group", String.serializer().nullable.descriptor, isOptional = true)
            element("addon_id", String.serializer().nullable.descriptor, isOptional = true)
            element("name", String.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * Lists one serializer per element in descriptor order; the string serializer is reused for
     * the five String elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable,
            Int.serializer().nullable,
            stringSerializer.nullable,
            Long.serializer().nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): PartySource {
        val desc = descriptor
        // Gives access to the elements one by one; endStructure must follow once the loop has
        // ended.
        val composite = decoder.beginStructure(desc)
        // Bit mask of the elements that were present in the input
        var seen = 0
        var infoHash: String? = null
        var fileIdx: Int? = null
        var filename: String? = null
        var videoSize: Long? = null
        var bingeGroup: String? = null
        var addonId: String? = null
        var name: String? = null
        var reading = true
        // Each case sets its own bit. Input holding only info_hash and video_size leaves seen at 1
        // | 0x8 = 0x9.
        while (reading) {
            // DECODE_DONE ends the loop. Any index outside 0..6 throws SerializationException
            // rather than being ignored.
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    infoHash = composite.decodeNullableSerializableElement(desc, 0, String.serializer(), infoHash)
                    seen = seen or 1
                }
                1 -> {
                    fileIdx = composite.decodeNullableSerializableElement(desc, 1, Int.serializer(), fileIdx)
                    seen = seen or 2
                }
                2 -> {
                    filename = composite.decodeNullableSerializableElement(desc, 2, String.serializer(), filename)
                    seen = seen or 4
                }
                3 -> {
                    videoSize = composite.decodeNullableSerializableElement(desc, 3, Long.serializer(), videoSize)
                    seen = seen or 0x8
                }
                4 -> {
                    bingeGroup = composite.decodeNullableSerializableElement(desc, 4, String.serializer(), bingeGroup)
                    seen = seen or 0x10
                }
                5 -> {
                    addonId = composite.decodeNullableSerializableElement(desc, 5, String.serializer(), addonId)
                    seen = seen or 0x20
                }
                6 -> {
                    name = composite.decodeNullableSerializableElement(desc, 6, String.serializer(), name)
                    seen = seen or 0x40
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Runs after DECODE_DONE, so every reported key has been read. An empty object yields a
        // PartySource with all seven fields null.
        composite.endStructure(desc)
        // Only the values go to PartySource; an absent element stays null.
        return PartySource(
            infoHash = infoHash,
            fileIdx = fileIdx,
            filename = filename,
            videoSize = videoSize,
            bingeGroup = bingeGroup,
            addonId = addonId,
            name = name
        )
    }

    override fun serialize(encoder: Encoder, value: PartySource) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // shouldEncodeElementDefault tells whether the format wants default values written. Null
        // is the default here, so with that setting off a null infoHash produces no info_hash key.
        // For example, a value with filename set and name null is written with filename and
        // without name.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.infoHash != null) {
            composite.encodeNullableSerializableElement(desc, 0, String.serializer(), value.infoHash)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.fileIdx != null) {
            composite.encodeNullableSerializableElement(desc, 1, Int.serializer(), value.fileIdx)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.filename != null) {
            composite.encodeNullableSerializableElement(desc, 2, String.serializer(), value.filename)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.videoSize != null) {
            composite.encodeNullableSerializableElement(desc, 3, Long.serializer(), value.videoSize)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.bingeGroup != null) {
            composite.encodeNullableSerializableElement(desc, 4, String.serializer(), value.bingeGroup)
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || value.addonId != null) {
            composite.encodeNullableSerializableElement(desc, 5, String.serializer(), value.addonId)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.name != null) {
            composite.encodeNullableSerializableElement(desc, 6, String.serializer(), value.name)
        }
        // Pairs with beginStructure above and runs after the seventh element.
        composite.endStructure(desc)
    }
}
