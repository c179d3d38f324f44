/*
 * Computes the x offset of content inside a box whose width is taken from a packed size. Content
 * that fits is placed by the alignment and clamped inside the box. Wider content is centred,
 * overflowing equally on both sides. Equality and hashing depend only on the alignment.
 */
package unnamed

class HorizontalAlignmentOffset(
    private val alignment: BiasHorizontalAlignment,
) : HorizontalPositioner {
    override fun calculateHorizontalOffset(
        scope: LayoutScope,
        size: Long,
        content: Int,
        layoutDirection: LayoutDirectionKind,
    ): Int {
        // width is stored in the high 32 bits of the packed size
        val boxWidth = (size shr 32).toInt()

        // Here alignment is 0, so direction has no effect and the result is remaining / 2. For
        // example, content 120 in a box 100 gives round(-20 / 2f) = -10.
        if (content >= boxWidth) {
            val direction = if (layoutDirection == LayoutDirectionKind.Ltr) 1 else -1

            val alignment = 0f
            val remaining = boxWidth - content
            return Math.round(remaining / 2f * (1 + direction * alignment))
        }

        val aligned = alignment.align(content, boxWidth, layoutDirection)
        val offset = aligned
        // Clamping keeps the content inside the box: with box 100 and content 40, any aligned
        // value ends up between 0 and 60.
        return offset.coerceIn(0, boxWidth - content)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is HorizontalAlignmentOffset) {
            if (alignment == other.alignment) {
                return true
            }
        }
        return false
    }

    /**
     * Only the bias feeds the hash; the fixed margin of 0 adds a constant term.
     */
    override fun hashCode(): Int = alignment.bias.hashCode() * 31 + 0.hashCode()

    override fun toString(): String = "Horizontal(alignment=$alignment, margin=0)"
}
