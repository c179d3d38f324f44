/*
 * Serializes ShortArray through the primitive-array base class. Decoding appends each decoded
 * short to a ShortArrayBuilder made from an array, and encoding writes each element at its own
 * index. The empty value is a zero-length array.
 */
package unnamed

class ShortArraySerializer(ef: ElementSerializer) : PrimitiveArrayBaseSerializer(ef) {
    override fun collectionSize(o: Any?): Int {
        val array = o as ShortArray
        return array.size
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Any?) {
        val shortBuilder = builder as ShortArrayBuilder
        shortBuilder.append(decoder.decodeShortElement(descriptor, index))
    }

    override fun toBuilder(o: Any?): Any? {
        val array = o as ShortArray
        return ShortArrayBuilder(array)
    }

    override fun empty(): Any? {
        return ShortArray(0)
    }

    override fun writeContent(encoder: CompositeEncoder, content: Any?, size: Int) {
        val array = content as ShortArray
        // size must not exceed the array length, or indexing throws.
        for (index in 0 until size) {
            encoder.encodeShortElement(descriptor, index, array[index])
        }
    }

    companion object {
        /**
         * One shared instance, built on the built-in Short element serializer.
         */
        @JvmField
        val INSTANCE = ShortArraySerializer(BuiltinSerializers.serializer(Short.Companion))
    }
}
