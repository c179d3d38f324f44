/*
 * Registers the start line's range on productionHolder at construction, then on each d call
 * decides whether the block takes the given line, returning mz3.e or mz3.f. d looks past blank
 * lines to the next line with content. It returns mz3.f unless that line's indent reaches four
 * columns past the prefix or contains a tab. Otherwise it records the current line's range after
 * its prefix and stores that line's end in f.
 */
package unnamed

class ym0(
    productionHolder: wv0,
    startPosition: vr3,
    myConstraints: dy3
) : nz3(myConstraints, wv0(productionHolder)) {

    val e = productionHolder
    /**
     * Starts at -1, so a non-negative offset on the first call is never skipped.
     */
    var f = -1

    init {
        productionHolder.a(listOf(
            yn6(startPosition.c..startPosition.d(), ez3.b)
        ))
    }

    override fun e() = fy3.g
    override fun f(pos: vr3) = true

    override fun b() = false

    override fun c(pos: vr3) = pos.d()

    override fun d(pos: vr3, currentConstraints: dy3): mz3 {
        var offset = pos.c
        // Positions before the last recorded end were already handled, so mz3.e is returned
        // without recording again.
        if (offset < f) return mz3.e

        if (pos.b != -1) return mz3.e

        if (pos.b != -1) throw vy3("", 0)

        val constraints = a
        // Skip lines that are blank within the block's constraints; stop at the first one with content
        var line: vr3? = pos
        while (line != null) {
            val lineConstraints = bm3.D(line, constraints)
            if (!(bm3.p0(lineConstraints, constraints) && bm3.L(lineConstraints, constraints))) {
                line = null
                break
            }
            if (!bm3.H(lineConstraints, line.d).all { it == ' ' || it == '\t' }) break
            line = line.e()
        }

        val blankLabels = line ?: return mz3.f
        val m = bm3.D(blankLabels, constraints)
        val blankStart = blankLabels.f(bm3.S(m, blankLabels.d) + 1) ?: return mz3.f
        val bNext = (blankStart.a() ?: 0).let { blankStart.f(it) }
            ?: return mz3.f

        val txt = bNext.d
        var idx = bm3.S(m, txt)
        val bCol = bNext.b
        // An indent shorter than four columns only continues the block when it contains a tab
        if (bCol < idx + 4) {
            var tabsFound = false
            // For example, with idx 0 and bCol 2, characters 0 through 2 are checked for a tab.
            if (idx <= bCol) {
                while (true) {
                    if (txt[idx] == '\t') {
                        tabsFound = true
                        break
                    }
                    if (idx == bCol) break
                    idx++
                }
            }
            if (!tabsFound)
                return mz3.f
        }

        val posConstraints = bm3.D(pos, constraints)
        // The range begins at the prefix end plus pos.c plus one; a prefix end of 2 with c of 0
        // starts at 3.
        offset++
        val range = (bm3.S(posConstraints, pos.d) + offset)..pos.d()
        // Only ranges with last above first are recorded.
        if (range.last - range.first > 0)
            e.a(listOf(yn6(range, ez3.b)))
        f = pos.d()
        return mz3.e
    }
}
