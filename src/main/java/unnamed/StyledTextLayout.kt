/*
 * Carries a label, its items, two optional brushes and the numbers for stroke, padding, width
 * bounds, spacing, line height and maximum lines. It compares by value: equals and hashCode both
 * cover every field, so equal layouts hash alike.
 */
package unnamed

class StyledTextLayout(
    val label: String,
    val items: List<Any>,
    val maxLines: Int,
    val background: PaintBrush?,
    val strokeWidth: Float,
    val border: PaintBrush?,
    val paddingStart: Float,
    val paddingEnd: Float,
    val minWidth: Int,
    val maxWidth: Int,
    val paddingTop: Float,
    val paddingBottom: Float,
    val letterSpacing: Float,
    val lineHeight: Float
) : SizedLayout() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass never equals a
        // StyledTextLayout.
        if (other == null || StyledTextLayout::class.java != other.javaClass) return false
        other as StyledTextLayout
        if (label != other.label) return false
        if (background != other.background) return false
        if (strokeWidth != other.strokeWidth) return false
        if (border != other.border) return false
        // Floats are compared as primitives, so 0.0 equals -0.0, while a NaN field makes two
        // separate instances unequal.
        if (paddingStart != other.paddingStart || paddingEnd != other.paddingEnd ||
            minWidth != other.minWidth || maxWidth != other.maxWidth ||
            paddingTop != other.paddingTop || paddingBottom != other.paddingBottom ||
            letterSpacing != other.letterSpacing || lineHeight != other.lineHeight ||
            maxLines != other.maxLines
        ) return false
        // The items list is checked last and must match element by element, in order.
        return items == other.items
    }

    override fun hashCode(): Int {
        var result = ListHash.combine(label.hashCode() * 31, 31, items)
        result = (result + (background?.hashCode() ?: 0)) * 31
        result = HashMix.mixFloat(strokeWidth, result, 31)
        result = (result + (border?.hashCode() ?: 0)) * 31
        result = HashMix.mixFloat(paddingStart, result, 31)
        result = HashMix.mixFloat(paddingEnd, result, 31)
        result = HashMix.mixInt(minWidth, result, 31)
        result = HashMix.mixInt(maxWidth, result, 31)
        result = HashMix.mixFloat(paddingTop, result, 31)
        result = HashMix.mixFloat(paddingBottom, result, 31)
        result = HashMix.mixFloat(letterSpacing, result, 31)
        result = HashMix.mixFloat(lineHeight, result, 31)
        // maxLines is added last, without another multiplication by 31.
        return maxLines.hashCode() + result
    }
}
