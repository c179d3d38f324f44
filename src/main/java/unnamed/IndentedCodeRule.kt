/*
 * Records line ranges of an indented code block as Indent productions in holder. The constructor
 * records the start line right away. matchLine skips blank lines to reach the next non-blank one,
 * then checks whether that line's indent reaches four columns or contains a tab. A qualifying line
 * adds its range, advances lastLine and returns Ignored. Any other line returns Failed.
 */
package unnamed

import kotlin.ranges.IntRange

/**
 * Indent-based code rule: lines with four spaces (or one tab).
 */
class IndentedCodeRule(
    productionHolder: ActiveRequest,
    startPosition: Position,
    myConstraints: Constraints
) : ConstraintBase(myConstraints, ActiveRequest(productionHolder)) {
    private val holder = productionHolder
    /**
     * Starts at -1, so no line is skipped before the first match. Positions whose line is below it
     * are Ignored.
     */
    private var lastLine: Int = -1

    init {
        holder.add(
            listOf(
                ProductionRange(
                    IntRange(startPosition.line, startPosition.lineEnd()),
                    ConstraintKind.Indent
                )
            )
        )
    }

    /**
     * The rule can always start and is never accepting, so only matchLine ends the block by
     * returning Failed.
     */
    override fun canStart(pos: Position) = true
    override fun isAccepting() = false
    override fun getRuleType(): LineBreakKind = GridSpans.Code
    override fun getIndentEnd(pos: Position) = pos.lineEnd()

    override fun matchLine(pos: Position, currentConstraints: Constraints): Resolution {
        val lineIdx = pos.line
        if (lineIdx < lastLine) return Resolution.Ignored

        val col = pos.column
        if (col != -1) return Resolution.Ignored
        if (col != -1) throw ConstraintException("", 0)

        val c = constraints
        // Skip blank lines; stop at the first non-blank line still inside the block
        var prev: Position? = pos
        while (prev != null) {
            val line = charsFor(prev, c)
            // A line that fails either check sets prev to null, which turns into Failed below.
            if (!(isIndentable(line, c) && startsCode(line, c))) {
                prev = null
                break
            }
            val segment = sliceOf(line, prev.text)
            if (segment.any { it != ' ' && it != '\t' }) break
            prev = prev.next()
        }

        val lastRun = prev ?: return Resolution.Failed

        val line = charsFor(lastRun, c)
        // Moves one past the first non-blank column and then to the tab stop. If either move
        // yields null, the result is Failed.
        return (lastRun.moveTo(firstNonBlank(line, lastRun.text) + 1)
            ?.let { afterMarker ->
                val pos1 = afterMarker.moveTo(afterMarker.tabStop() ?: 0) ?: return Resolution.Failed
                val text = pos1.text
                val firstContent = firstNonBlank(line, text)
                val stopCol = pos1.column

                // A tab anywhere between the first content and the stop counts as a full indent.
                val hasTab = (firstContent..stopCol).any { text[it] == '\t' }

                // For example, with firstContent 0, a stopCol of 4 qualifies, while a stopCol of 3
                // with no tab yields null and becomes Failed.
                if (hasTab || stopCol >= firstContent + 4) {
                    val cLine = charsFor(pos, c)
                    val contentStart = lineIdx + 1 + firstNonBlank(cLine, pos.text)
                    val range = IntRange(contentStart, pos.lineEnd())
                    // A range whose last equals its first adds nothing, but the line is still
                    // consumed.
                    if (range.last - range.first > 0)
                        holder.add(listOf(ProductionRange(range, ConstraintKind.Indent)))
                    lastLine = pos.lineEnd()
                    Resolution.Ignored
                } else null
            }) ?: Resolution.Failed
    }
}
