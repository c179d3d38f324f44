/*
 * Converts SimklEpisodeMutationDto to and from a three-element structure: season, number and
 * watched_at. Decoding reads elements in whatever order the format gives until it signals the end.
 * It records in a bit mask which elements appeared and hands mask and values to the DTO
 * constructor. Encoding always writes number, and writes each nullable field only when it is
 * non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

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

object SimklEpisodeMutationDtoSerializer : GeneratedSerializer<SimklEpisodeMutationDto> {
    /**
     * The flag marks season and watched_at as optional elements, while number is not.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklEpisodeMutationDto", this, 3).apply {
        addElement("season", true)
        addElement("number", false)
        addElement("watched_at", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer().nullable, Int.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): SimklEpisodeMutationDto {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var season: Int? = null
        var decoding = 1
        // Bit 1 marks season, 2 number, 4 watched_at; e.g. input holding only number and
        // watched_at gives mask 6.
        var seenMask = 0
        var number = 0
        var watchedAt: String? = null
        while (decoding != 0) {
            val index = composite.decodeElementIndex(descriptor)
            // An index of -1 is the decoder's end-of-structure signal, which ends the loop.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any index beyond 2 is rejected, not skipped.
                            throw UnknownFieldException(index)
                        }
                        watchedAt = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), watchedAt) as String?
                        seenMask = seenMask or 4
                    } else {
                        number = composite.decodeIntElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                } else {
                    // If season appears twice, the later value overwrites the earlier.
                    season = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), season) as Int?
                    seenMask = seenMask or 1
                }
            } else {
                decoding = 0
            }
        }
        composite.endStructure(descriptor)
        return SimklEpisodeMutationDto(seenMask, number, season, watchedAt)
    }

    override fun serialize(encoder: Encoder, value: SimklEpisodeMutationDto) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Unless the format asks for defaults, a null season is left out of the output.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.season != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.season)
        }
        val number = value.number
        val watchedAt = value.watchedAt
        // number is written without any check because it is the only required element.
        composite.encodeIntElement(descriptor, 1, number)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || watchedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), watchedAt)
        }
        composite.endStructure(descriptor)
    }
}
