/*
 * Converts StreamBadgeGroup to and from an encoded form with three string fields and one boolean,
 * all declared optional. deserialize reads fields in whatever order the decoder reports them until
 * index -1 and records which ones arrived in a bitmask that is passed to the constructor.
 * serialize leaves out fields that match the values it tests, unless the composite's d returns
 * true.
 */
package unnamed

object StreamBadgeGroupSerializer : ee2<StreamBadgeGroup> {
    override val descriptor: ao6 = bp5("com.sysalin.tv.core.streams.StreamBadgeGroup", this, 4).apply {
        j("id", true)
        j("name", true)
        j("color", true)
        j("isExpanded", true)
    }
    override fun childSerializers(): Array<j43<*>> = arrayOf(sh7, sh7, sh7, m60)
    override fun deserialize(decoder: qf1): StreamBadgeGroup {
        val composite = decoder.b(descriptor)
        // Bits 1, 2, 4 and 8 mark id, name, color and isExpanded, so receiving only id and
        // isExpanded gives 9.
        var seen = 0
        var id: String? = null; var name: String? = null; var color: String? = null; var isExpanded = false
        var more = true
        while (more) {
            val index = composite.v(descriptor)
            if (index == -1) more = false
            else when (index) {
                0 -> { id = composite.i(descriptor, 0); seen = seen or 1 }
                1 -> { name = composite.i(descriptor, 1); seen = seen or 2 }
                2 -> { color = composite.i(descriptor, 2); seen = seen or 4 }
                3 -> { isExpanded = composite.B(descriptor, 3); seen = seen or 8 }
                else -> throw q23(index)
            }
        }
        composite.a(descriptor)
        return StreamBadgeGroup(seen, id, name, color, isExpanded)
    }
    override fun serialize(encoder: kv1, value: StreamBadgeGroup) {
        val composite = encoder.b(descriptor)
        // Unless d returns true, each string is written only when it is not empty.
        if (composite.d(descriptor) || value.id != "") composite.p(descriptor, 0, value.id)
        if (composite.d(descriptor) || value.name != "") composite.p(descriptor, 1, value.name)
        if (composite.d(descriptor) || value.color != "") composite.p(descriptor, 2, value.color)
        // Unless d returns true, the boolean is written only when false, so a true value is left
        // out of the output.
        if (composite.d(descriptor) || !value.isExpanded) composite.i(descriptor, 3, value.isExpanded)
        composite.a(descriptor)
    }
}
