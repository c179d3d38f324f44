/*
 * Converts SimklSeason to and from the structured encoder and decoder API, using two elements: a
 * nullable Int number at index 0 and an episodes list at index 1. The descriptor is built once in
 * init and shared by every call. The list serializer is taken from SimklSeason.lazySerializers in
 * both directions.
 */
package unnamed

object SimklSeasonSerializer : ModelSerializer {
    private val descriptor: TypeDescriptor

    init {
        // Both elements are added with true, and deserialize accepts input in which either one is
        // absent.
        val builder = GeneratedTypeDescriptor("com.sysalin.tv.data.simkl.SimklSeason", this, 2)
        builder.addElement("number", true)
        builder.addElement("episodes", true)
        descriptor = builder
    }

    /**
     * Array positions must match element indices. number's Int serializer is wrapped as nullable,
     * and episodes uses the shared lazy serializer.
     */
    override fun childSerializers(): Array<ValueSerializer> {
        val serializers = SimklSeason.lazySerializers
        return arrayOf(
            SerializerBuilders.nullable(IntValueSerializer.INSTANCE),
            serializers[1].value as ValueSerializer
        )
    }

    override fun deserialize(decoder: ValueDecoder): SimklSeason {
        val structure = decoder.beginStructure(descriptor)
        var role: Int? = null
        var firstName: List<*>? = null
        // bitField records which elements were read: number sets 1 and episodes sets 2, so input
        // holding only episodes yields 2. It is handed to the SimklSeason constructor together
        // with the values.
        var bitField = 0
        var reading = true
        while (reading) {
            // Elements may arrive in any order. An index other than 0, 1 or -1 throws
            // UnknownElementException.
            when (val index = structure.decodeElementIndex(descriptor)) {
                // -1 marks the end of the structure
                -1 -> reading = false
                0 -> {
                    // The current value of role is passed in as the previous value, so a repeated
                    // element is decoded against what was read before.
                    role = structure.decodeNullableElement(descriptor, 0, IntValueSerializer.INSTANCE, role) as Int?
                    bitField = bitField or 1
                }
                1 -> {
                    firstName = structure.decodeElement(
                        descriptor,
                        1,
                        SimklSeason.lazySerializers[1].value as ValueSerializer,
                        firstName
                    ) as List<*>?
                    bitField = bitField or 2
                }
                else -> throw UnknownElementException(index)
            }
        }
        structure.endStructure(descriptor)
        return SimklSeason(bitField, role, firstName)
    }

    override fun getDescriptor(): TypeDescriptor {
        return descriptor
    }

    override fun serialize(encoder: ValueEncoder, value: Any) {
        val season = value as SimklSeason
        val structure = encoder.beginStructure(descriptor)
        // A null number is written only when the encoder asks for defaults. For example, a season
        // with a null number and empty episodes produces an empty structure otherwise.
        if (structure.shouldEncodeDefaults(descriptor) || season.number != null) {
            structure.encodeNullableElement(descriptor, 0, IntValueSerializer.INSTANCE, season.number)
        }
        // episodes is compared by value against an empty list and skipped when equal, unless
        // defaults are requested.
        if (structure.shouldEncodeDefaults(descriptor) || season.episodes != emptyList<Any?>()) {
            structure.encodeElement(
                descriptor,
                1,
                SimklSeason.lazySerializers[1].value as ValueSerializer,
                season.episodes
            )
        }
        structure.endStructure(descriptor)
    }
}
