/*
 * Serializer for SimklListItemDto with four elements: a required string to and nullable title,
 * year and ids. deserialize reads elements in whatever order the decoder reports them and records
 * each one in a bit mask. serialize always writes to and writes the others only when they are
 * non-null or the format asks for defaults.
 */
package unnamed

object SimklListItemDtoSerializer : PluginSerializer<SimklListItemDto> {
    /**
     * Element order fixes the indices 0 to 3 that deserialize and serialize use. The true flag on
     * title, year and ids matches their being left out when null.
     */
    override val descriptor: TypeDescriptor =
        GeneratedTypeDescriptor("com.sysalin.tv.data.simkl.SimklListItemDto", this, 4).apply {
            addElement("to", false)
            addElement("title", true)
            addElement("year", true)
            addElement("ids", true)
        }

    /**
     * The serializers are returned in element-index order, so position 0 serves to and position 3
     * serves ids.
     */
    override fun childSerializers(): Array<ValueSerializer<*>> {
        val stringSerializer = StringValueSerializer
        return arrayOf(
            stringSerializer,
            SerializerWrappers.nullable(stringSerializer),
            SerializerWrappers.nullable(IntValueSerializer),
            SerializerWrappers.nullable(SimklIdsSerializer)
        )
    }

    /**
     * Fields the input lacks stay null. The seen mask goes to the constructor together with the
     * values, so that code can tell which fields appeared.
     */
    override fun deserialize(decoder: ValueDecoder): SimklListItemDto {
        val beginStructure = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input.
        var seen = 0
        var to: String? = null
        var title: String? = null
        var year: Int? = null
        var ids: SimklIds? = null
        var reading = true
        while (reading) {
            val index = beginStructure.decodeElementIndex(descriptor)
            when {
                // -1 from decodeElementIndex ends the loop. Any index outside 0 to 3 throws
                // UnknownElementException instead of being skipped.
                index == -1 -> reading = false
                index == 0 -> {
                    to = beginStructure.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                index == 1 -> {
                    // The previous title is passed as the old value, so a repeated element
                    // replaces it and its bit stays set.
                    title = beginStructure.decodeNullableSerializableElement(descriptor, 1, StringValueSerializer, title) as String?
                    seen = seen or 2
                }
                index == 2 -> {
                    year = beginStructure.decodeNullableSerializableElement(descriptor, 2, IntValueSerializer, year) as Int?
                    seen = seen or 4
                }
                index == 3 -> {
                    ids = beginStructure.decodeNullableSerializableElement(descriptor, 3, SimklIdsSerializer, ids) as SimklIds?
                    seen = seen or 8
                }
                else -> throw UnknownElementException(index)
            }
        }
        beginStructure.endStructure(descriptor)
        // For example, input holding only to and year gives seen = 1 or 4 = 5.
        return SimklListItemDto(seen, to, title, year, ids)
    }

    override fun serialize(encoder: ValueEncoder, value: SimklListItemDto) {
        val convert = encoder.beginStructure(descriptor)
        convert.encodeStringElement(descriptor, 0, value.to)
        // With defaults off and title null, no title element is written at all.
        if (convert.shouldEncodeElementDefault(descriptor) || value.title != null) {
            convert.encodeNullableSerializableElement(descriptor, 1, StringValueSerializer, value.title)
        }
        if (convert.shouldEncodeElementDefault(descriptor) || value.year != null) {
            convert.encodeNullableSerializableElement(descriptor, 2, IntValueSerializer, value.year)
        }
        if (convert.shouldEncodeElementDefault(descriptor) || value.ids != null) {
            convert.encodeNullableSerializableElement(descriptor, 3, SimklIdsSerializer, value.ids)
        }
        convert.endStructure(descriptor)
    }
}
