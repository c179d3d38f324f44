/*
 * Holds a weight, a style and a font family, and builds a new TypefaceImpl from them on each
 * transform or createResolver call, ignoring the key; equality and the hash use all three values.
 */
package unnamed

class TypefaceKeyFactory(
    val weight: Int,
    val style: Int = 0,
    val fontFamily: FontFamilySpec = FontFamilyDefaults.Default,
) : Transformer<FontResolverKey, TypefaceResult> {
    override fun transform(key: FontResolverKey): TypefaceResult =
        TypefaceImpl(weight, style, fontFamily)

    override fun equals(other: Any?): Boolean =
        other is TypefaceKeyFactory &&
            other.weight == this.weight &&
            other.style == this.style &&
            other.fontFamily == this.fontFamily

    override fun hashCode(): Int {
        var result = weight * 31
        result = (fontFamily.hashCode() + result) * 31
        result += style
        return result
    }

    fun createResolver(key: FontResolverKey): TypefaceLoader {
        return TypefaceImpl(weight, style, fontFamily)
    }
}
