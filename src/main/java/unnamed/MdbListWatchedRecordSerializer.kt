/*
 * Converts MdbListWatchedRecord to and from any kotlinx.serialization format, through a descriptor
 * of eight indexed elements. serialize always writes type, media and watchedAt. It writes each of
 * the five nullable episode fields only when the value is non-null or the encoder asks for
 * defaults. deserialize accepts elements in any order and notes the indices it saw in a bit mask.
 * It then passes the mask and the collected values to the record's constructor. childSerializers
 * lists serializers in the same index order as the descriptor.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object MdbListWatchedRecordSerializer : GeneratedSerializer<MdbListWatchedRecord> {
    /**
     * Indices 0 to 7 follow the order of these element calls, and serialize, deserialize and
     * childSerializers all use those indices. Only the last five are marked optional.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.sysalin.tv.data.mdblist.MdbListWatchedRecord") {
            element("type", MdbListWatchedRecord.childSerializers[0].value.descriptor, isOptional = false)
            element("media", MdbListMediaSerializer.descriptor, isOptional = false)
            element("watchedAt", String.serializer().descriptor, isOptional = false)
            element("season", Int.serializer().nullable.descriptor, isOptional = true)
            element("episode", Int.serializer().nullable.descriptor, isOptional = true)
            element("episodeTitle", String.serializer().nullable.descriptor, isOptional = true)
            element("episodeTmdbId", Long.serializer().nullable.descriptor, isOptional = true)
            element("episodeTvdbId", Long.serializer().nullable.descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: MdbListWatchedRecord) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Element 0 uses the serializer stored at MdbListWatchedRecord.childSerializers[0], cast
        // to KSerializer<MdbListMediaType>. deserialize uses the same entry.
        val typeSerializer = MdbListWatchedRecord.childSerializers[0].value as KSerializer<MdbListMediaType>
        output.encodeSerializableElement(serialDesc, 0, typeSerializer, value.type)
        output.encodeSerializableElement(serialDesc, 1, MdbListMediaSerializer, value.media)
        output.encodeStringElement(serialDesc, 2, value.watchedAt)
        // Example: a null season with shouldEncodeElementDefault false skips the element, so the
        // output has no season entry, while season 3 is written. The next four blocks follow the
        // same rule.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.season != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, Int.serializer(), value.season)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.episode != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, Int.serializer(), value.episode)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.episodeTitle != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.episodeTitle)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.episodeTmdbId != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, Long.serializer(), value.episodeTmdbId)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.episodeTvdbId != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, Long.serializer(), value.episodeTvdbId)
        }

        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): MdbListWatchedRecord {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        val childSerializers = MdbListWatchedRecord.childSerializers
        var type: MdbListMediaType? = null
        var media: MdbListMedia? = null
        var watchedAt: String? = null
        var season: Int? = null
        var episode: Int? = null
        var episodeTitle: String? = null
        var episodeTmdbId: Long? = null
        var episodeTvdbId: Long? = null
        // Bit mask of the elements read, one bit per index
        var set = 0
        var loop = true
        while (loop) {
            // Each pass asks the decoder for the next index. -1 ends the loop, 0 to 7 fill the
            // matching variable, and any other index throws UnknownFieldException. The
            // serializable decodes get the variable's current value as the previous value.
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    type = input.decodeSerializableElement(
                        serialDesc, 0, childSerializers[0].value as KSerializer<MdbListMediaType>, type
                    )
                    // Example: input with type, media, watchedAt and season leaves set = 1 or 2 or
                    // 4 or 8 = 15, with bits 16 to 128 clear.
                    set = set or 1
                }
                1 -> {
                    media = input.decodeSerializableElement(serialDesc, 1, MdbListMediaSerializer, media)
                    set = set or 2
                }
                2 -> {
                    watchedAt = input.decodeStringElement(serialDesc, 2)
                    set = set or 4
                }
                3 -> {
                    season = input.decodeNullableSerializableElement(serialDesc, 3, Int.serializer(), season)
                    set = set or 8
                }
                4 -> {
                    episode = input.decodeNullableSerializableElement(serialDesc, 4, Int.serializer(), episode)
                    set = set or 16
                }
                5 -> {
                    episodeTitle = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), episodeTitle)
                    set = set or 32
                }
                6 -> {
                    episodeTmdbId = input.decodeNullableSerializableElement(serialDesc, 6, Long.serializer(), episodeTmdbId)
                    set = set or 64
                }
                7 -> {
                    episodeTvdbId = input.decodeNullableSerializableElement(serialDesc, 7, Long.serializer(), episodeTvdbId)
                    set = set or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // Elements that never appeared stay null here. The mask is passed first, so the
        // constructor gets which indices were actually read.
        return MdbListWatchedRecord(set, type, media, watchedAt, season, episode, episodeTitle, episodeTmdbId, episodeTvdbId)
    }

    /**
     * Same order and types as the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            MdbListWatchedRecord.childSerializers[0].value,
            MdbListMediaSerializer,
            String.serializer(),
            Int.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable
        )
    }
}
