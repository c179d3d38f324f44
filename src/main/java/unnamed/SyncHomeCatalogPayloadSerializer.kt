/*
 * Serializer for SyncHomeCatalogPayload as a two-element structure: hide_unreleased_content, then
 * items. deserialize reads elements in whatever order the decoder yields them and records the ones
 * it saw in a bitmask passed to the payload's constructor. serialize leaves out elements that hold
 * their default unless the format asks for defaults. Both use the same descriptor and take the
 * items serializer from SyncHomeCatalogPayload.CHILD_SERIALIZERS.
 */
package unnamed

object SyncHomeCatalogPayloadSerializer : StructSerializer<SyncHomeCatalogPayload> {
    private val descriptor: StructDescriptor

    init {
        // Element indexes follow the order of addElement, 0 for the flag and 1 for the items;
        // decoding and encoding rely on these numbers.
        val generated = GeneratedStructDescriptor("com.sysalin.tv.core.sync.SyncHomeCatalogPayload", this, 2)
        generated.addElement("hide_unreleased_content", true)
        generated.addElement("items", true)
        descriptor = generated
    }

    override fun childSerializers(): Array<ValueSerializer<*>> {
        val childSerializers = SyncHomeCatalogPayload.CHILD_SERIALIZERS
        // The order must match the descriptor: the boolean serializer for element 0, then the
        // items serializer for element 1.
        return arrayOf(BoolSerializer.INSTANCE, childSerializers[1].value as ValueSerializer<*>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: ValueDecoder): SyncHomeCatalogPayload {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = SyncHomeCatalogPayload.CHILD_SERIALIZERS
        var items: List<*>? = null
        var reading = true
        var seenElements = 0
        var hideUnreleasedContent = false
        while (reading) {
            // -1 ends the structure; any index other than 0 or 1 throws UnknownElementException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    hideUnreleasedContent = composite.decodeBooleanElement(descriptor, 0)
                    // Bit 1 marks the flag and bit 2 marks the items: only items present gives 2,
                    // both give 3, and neither gives 0.
                    seenElements = seenElements or 1
                }
                1 -> {
                    // The items decoded so far are passed back as the previous value, so a
                    // repeated items element is decoded together with them.
                    items = composite.decodeSerializableElement(
                        descriptor, 1, childSerializers[1].value as ValueSerializer<List<*>?>, items
                    ) as List<*>?
                    seenElements = seenElements or 2
                }
                else -> throw UnknownElementException(index)
            }
        }
        // Called after the loop ends on -1, closing the structure opened above.
        composite.endStructure(descriptor)
        return SyncHomeCatalogPayload(seenElements, items, hideUnreleasedContent)
    }

    override fun getDescriptor(): StructDescriptor {
        return descriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: ValueEncoder, value: SyncHomeCatalogPayload) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        val childSerializers = SyncHomeCatalogPayload.CHILD_SERIALIZERS
        // Default values are written only when the format asks for them
        if (composite.shouldEncodeElementDefault(descriptor) || value.hideUnreleasedContent) {
            composite.encodeBooleanElement(descriptor, 0, value.hideUnreleasedContent)
        }
        // Items equal to an empty list are left out unless defaults are requested. A null items
        // value is not equal to the empty list, so it is written.
        if (composite.shouldEncodeElementDefault(descriptor) || value.items != emptyList<Any?>()) {
            composite.encodeSerializableElement(
                descriptor, 1, childSerializers[1].value as ValueSerializer<List<*>?>, value.items
            )
        }
        composite.endStructure(descriptor)
    }
}
