/*
 * Serializes JSON element values: decoding reads the element through the JSON decoder that kj0.t
 * returns, and encoding picks the serializer that matches the value's subtype.
 */
package unnamed

object JsonElementSerializer : ef3<dd3> {
    override val descriptor: ki7 = m57.n(
        "kotlinx.serialization.json.JsonElement",
        xk6.f,
        arrayOf(),
        n23(11)
    )
    override fun deserialize(decoder: en1): dd3 {
        val jsondecoder = kj0.t(decoder)
        return jsondecoder.f()
    }
    override fun serialize(encoder: t42, value: dd3) {
        kj0.r(encoder)
        when (value) {
            is ge3 -> encoder.u(ke3, value)
            is zd3 -> encoder.u(de3, value)
            is rc3 -> encoder.u(vc3, value)
        }
    }
}
