/*
 * Places content vertically inside a height packed into the low 32 bits of a Long, keeping it
 * between equal top and bottom margins.
 */
package unnamed

import kotlin.ranges.coerceIn

class VerticalAlignment(
    val alignment: AlignmentVertical,
    val margin: Int
) : VerticalPositionRule {
    override fun align(scope: AnchorBounds, height: Long, totalHeight: Int): Int {
        val availableHeight = (height and 0xFFFFFFFFL).toInt()
        // content does not fit between the margins: center it
        if (totalHeight >= availableHeight - margin * 2) {
            val intermediate = (0.0f + 1.0f) * ((availableHeight - totalHeight).toFloat() / 2.0f)
            return Math.round(intermediate)
        }
        // Reaching here means the content fits between the margins, so the upper bound is above
        // `margin` and coerceIn cannot throw. For content of 400, results are clamped to 16 to
        // 584.
        return alignment.align(totalHeight, availableHeight).coerceIn(margin, availableHeight - margin - totalHeight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalAlignment) return false
        return alignment == other.alignment && margin == other.margin
    }

    override fun hashCode(): Int = alignment.bias.hashCode() * 31 + margin.hashCode()

    override fun toString(): String = "Vertical(alignment=$alignment, margin=$margin)"
}
