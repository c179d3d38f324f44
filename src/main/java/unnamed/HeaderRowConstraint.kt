/*
 * Models a header line as a constraint. Its init splits the line into marker and content ranges
 * and hands them to the production holder at once, and it derives the span from the marker length.
 * After that it accepts every position and closes itself only when a position's offsetInLine is
 * -1.
 */
package unnamed

import kotlin.ranges.IntRange

class HeaderRowConstraint(
    myConstraints: Constraints,
    productionHolder: ProductionHolder,
    headerRange: IntRange,
    tailStart: Int,
    lineEnd: Int,
) : ConstraintBase(myConstraints, ProductionHolder(productionHolder)) {
    private val span: LineBreakKind

    init {
        val prodOffset = productionHolder.offset
        val productions = buildList {
            // Ranges are shifted by the holder's offset. For example, headerRange 0..2 with offset
            // 10 gives a marker range of 10..13.
            add(ProductionRange(IntRange(headerRange.first + prodOffset, headerRange.last + prodOffset + 1), ConstraintKind.HEADER_MARKER))
            // A content range is added only when tailStart is not right after the marker. In the
            // example, a tailStart of 13 adds none.
            if (headerRange.last + prodOffset + 1 != tailStart) {
                add(ProductionRange(IntRange(headerRange.last + prodOffset + 1, tailStart), ConstraintKind.HEADER_CONTENT))
            }
            // A trailing marker range is added only when tailStart differs from lineEnd.
            if (tailStart != lineEnd) {
                add(ProductionRange(IntRange(tailStart, lineEnd), ConstraintKind.HEADER_MARKER))
            }
        }
        productionHolder.addProductions(productions)

        // The marker length picks the span. Lengths above 6, and lengths of 0 or less, all fall to
        // HEADER_6.
        span = when (headerRange.last - headerRange.first + 1) {
            1 -> GridSpans.HEADER_1
            2 -> GridSpans.HEADER_2
            3 -> GridSpans.HEADER_3
            4 -> GridSpans.HEADER_4
            5 -> GridSpans.HEADER_5
            6 -> GridSpans.HEADER_6
            else -> GridSpans.HEADER_6
        }
    }

    override fun accepts(pos: Position): Boolean {
        return true
    }

    override fun columnOf(pos: Position): Int {
        return pos.nextLineOffset()
    }

    override fun hasOverflow(): Boolean {
        return false
    }

    override fun resolve(pos: Position, currentConstraints: Constraints): Resolution {
        // At offsetInLine -1 the constraint is dropped and the closing propagates. Any other
        // position passes.
        if (pos.offsetInLine == -1) {
            val closingAction = ClosingAction.DONE
            val propagationMode = PropagationMode.PROPAGATE
            return Resolution(ClosingAction.DROP, closingAction, propagationMode)
        }
        return Resolution.PASS
    }

    override fun getSpan(): LineBreakKind {
        return this.span
    }
}
