/*
 * Decides whether a list-marker constraint matches at a position, and supplies the indent,
 * delimiter kind and end-of-line test that ConstraintBase asks for. processMatch counts the
 * constraint items, finds a position from that count, converts it to char constraints and compares
 * them with the list's own chars.
 */
package unnamed

class BulletListMarkerParser(
    myConstraints: Constraints,
    marker: ActiveRequest,
    val bulletChar: Char
) : ConstraintBase(myConstraints, marker) {

    override fun canInterruptParagraph(): Boolean = true

    override fun getIndent(pos: Position): Int {
        val length = pos.indent()
        // A position with no indent reports -1.
        return length ?: -1
    }

    override fun processMatch(pos: Position, currentConstraints: Constraints): Resolution {
        // Only positions at offset -1 are processed; any other offset throws.
        if (pos.offset != -1) throw ConstraintException("", 0)

        val listConstraints = constraints
        val i = ConstraintHelper.countItems(pos, listConstraints)
        // Three or more counted items never match.
        if (i >= 3) return Resolution.FAILED

        val position = ConstraintHelper.findPosition(pos, i) ?: return Resolution.FAILED
        val charConstraints = ConstraintUtils.toCharConstraints(position, listConstraints)

        require((listConstraints as CharConstraints).chars.isNotEmpty()) { "List constraints should contain at least one item" }
        // Matches only when the new char constraints cover the list's and have nothing at the
        // list's last index, e.g. list chars of size 2 need index 1 absent.
        if (charConstraints.covers(listConstraints) && !charConstraints.isPresentAt(listConstraints.chars.size - 1)) {
            return Resolution.MATCHED
        }

        return Resolution.FAILED
    }

    override fun getDelimiterType(): LineBreakKind {
        // '-', '*' and '+' give BULLET; any other marker char, such as '.', gives ORDERED.
        return when (bulletChar) {
            '-', '*', '+' -> LineBreakKind.BULLET
            else -> LineBreakKind.ORDERED
        }
    }

    override fun isEndOfLine(pos: Position): Boolean = pos.offset == -1
}
