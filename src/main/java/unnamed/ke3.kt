/*
 * Serializer for ge3 elements. Deserialization decodes a whole element and rejects anything that
 * is not ge3. Serialization splits vd3 from every other value.
 */
package unnamed

object ke3 : ef3<ge3> {
    override val descriptor: ki7 = m57.n("kotlinx.serialization.json.JsonPrimitive", yp6.n, arrayOf(), na7(11))

    override fun deserialize(decoder: en1): ge3 {
        val element = kj0.t(decoder).f()
        // The message names the element's actual class.
        if (element !is ge3) throw lj0.o("Unexpected JSON element, expected JsonPrimitive, had ${element::class}", element.toString(), -1)
        return element
    }

    override fun serialize(encoder: t42, value: ge3) {
        kj0.r(encoder)
        // Any value that is not vd3 is cast to sd3, so another ge3 subtype would fail here.
        if (value is vd3) encoder.u(xd3, vd3) else
            encoder.u(td3, value as sd3)
    }
}
