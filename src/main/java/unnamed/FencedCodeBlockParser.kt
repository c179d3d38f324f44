/*
 * Recognises an opening code fence of three or more backticks or tildes, indented at most three
 * spaces, when the cursor sits at the indent the constraints require. `parse` records a
 * FENCE_START production over the fence and, when info text follows, a FENCE_INFO production over
 * it, then returns a new `FencedCodeBlock` carrying the fence string. `canStart` uses the same
 * match without recording anything.
 */
package unnamed

import kotlin.ranges.IntRange
import kotlin.text.Regex

/**
 * Starts a [FencedCodeBlock] at an opening code fence.
 */
class FencedCodeBlockParser : BlockParser {

    companion object {
        @JvmField
        val fenceRegex = "^ {0,3}(~~~+|```+)([^`]*)\$".toRegex()

        @JvmStatic
        fun matchOpeningFence(pos: Cursor, constraints: Constraints): FenceInfo? {
            // A line is matched only when the cursor is at exactly the indent the constraints
            // give, so fence text elsewhere on the line is ignored.
            if (pos.offsetInLine == ActionSheetUtils.indentOf(constraints, pos.currentLine)) {
                val match = fenceRegex.find(pos.currentLineText())
                if (match != null) {
                    return FenceInfo(match.groups[1]?.value!!, match.groups[2]?.value!!)
                }
            }
            return null
        }
    }

    override fun parse(pos: Cursor,
                       productionHolder: ProductionList,
                       stateInfo: StateInfo): List<FencedCodeBlock> {
        val fenceInfo = matchOpeningFence(pos, stateInfo.currentConstraints) ?: return listOf()
        val info = fenceInfo.info

        // Example: a line at offset 10 ending at 19 with info "kotlin" gives infoOffset 13, so the
        // start covers 10..13 and the info covers 13..19.
        val infoOffset = pos.lineEndOffset() - info.length
        productionHolder.addProductions(listOf(Production(IntRange(pos.offset, infoOffset), Grammar.FENCE_START)))
        if (info.isNotEmpty()) {
            productionHolder.addProductions(listOf(Production(IntRange(infoOffset, pos.lineEndOffset()), Grammar.FENCE_INFO)))
        }

        return listOf(FencedCodeBlock(stateInfo.currentConstraints, productionHolder, fenceInfo.fence))
    }

    override fun canStart(pos: Cursor, constraints: Constraints): Boolean {
        return matchOpeningFence(pos, constraints) != null
    }
}
