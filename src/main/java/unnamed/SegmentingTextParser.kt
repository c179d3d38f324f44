/*
 * Overrides ys.i so that the types o84.j, n94.s, n94.v and nn2.e get their start..end slice
 * handled by staged parsers, while every other type goes to the superclass. The slice is fed to
 * w84 and l5a, and the result is cached in yq3. The token index range is split into pieces at
 * n94.c tokens. Each stage takes the current list of spaces and returns nodes plus the spaces left
 * for the next stage. All collected nodes and one node covering the whole range are then built
 * into a single tree by w73.
 */
package unnamed

import kotlin.ranges.IntRange

class SegmentingTextParser(
    val parentParser: n6,
    text: String,
) : ys(text) {
    override fun i(type: ne3, start: Int, end: Int): List<Any?> {
        var firstParser: l60
        if (type == o84.j || type == n94.s ||
            type == n94.v || type == nn2.e
        ) {
            val text = this.e as CharSequence
            val parser = parentParser
            val cancellationToken = jd0.n

            val inner = parser.e as n6
            val scanner = l5a()
            val lexer = w84(scanner)
            lexer.d = text
            lexer.e = start
            lexer.f = end
            scanner.c = text
            scanner.f = start
            scanner.d = start
            scanner.e = start
            scanner.h = false
            scanner.g = end
            scanner.b = 0
            lexer.b = lexer.a()
            lexer.g = scanner.f
            lexer.b()
            val tokensCache = yq3(lexer)
            // IntRange is inclusive, so last equals the token count; the split loop stops at last
            // - 1.
            val range = IntRange(0, (tokensCache.b as ArrayList<*>).size)

            val innerState = inner.e

            firstParser = l60(
                listOf(
                    n94.I, nn2.c,
                ),
            )
            val parser0 = k90(0)
            val parser3 = k90(3)
            val parser1 = k90(1)
            val parser2 = k90(2)
            val parser4 = k90(4)
            val pairParsers = arrayOf<ko0>(
                m42(0),
                m42(1),
                )

            // Split the range into pieces at n94.c tokens
            val list = ArrayList<IntRange>()
            var index = range.first
            val last = range.last
            var segmentStart = index
            val lastIndex = last - 1
            // Separator positions are left out, and adjacent separators add no empty piece.
            // Example: 5 tokens with n94.c at index 2 give 0..1, then after the loop 3..5. With no
            // tokens the range is 0..0, the loop is skipped and no piece is added.
            if (index <= lastIndex) while (true) {
                if (b31(tokensCache, index, 7).j() == n94.c) {
                    if (segmentStart < index) list.add(IntRange(segmentStart, index - 1))
                    segmentStart = index + 1
                }
                if (index == lastIndex) break
                index++
            }
            index = segmentStart
            if (index < last) list.add(IntRange(index, last))

            val nodes = ArrayList<Any?>()
            val parsingSpaces: ArrayList<Any?> = ArrayList()
            // The first stage sees a single space holding every piece.
            parsingSpaces.add(list)

            // Order matters: each stage only sees the spaces left over by the previous stage,
            // while nodes accumulate across all stages.
            for (stage in listOf<ji7>(
                firstParser,
                parser0,
                parser3,
                parser1,
                parser2,
                parser4,
                l60(pairParsers),
            )) {
                val spaces = parsingSpaces
                val nextSpaces: ArrayList<Any?> = ArrayList()
                for (space in spaces) {
                    val parsingSpace = space as List<*>
                    val result = stage.a(
                        tokensCache,
                        parsingSpace,
                    )
                    nodes.addAll(result.e as ArrayList<Any?>)
                    nextSpaces.addAll(result.g as ArrayList<Any?>)
                }
                // spaces refers to this same list, so it is cleared only after the inner loop. If
                // a stage returns no spaces, every later stage receives nothing.
                parsingSpaces.clear()
                parsingSpaces.addAll(nextSpaces)
            }
            val builder = ys(
                text,
                0,
            )
            val inlineBuilder = w73(
                builder,
                tokensCache,
            )
            val allNodes = ArrayList<Any?>()
            allNodes.addAll(nodes)
            // The node for the whole range, tagged with the requested type, is added after all
            // stage nodes.
            allNodes.add(ii7(range, type))

            val tree = inlineBuilder.a(allNodes)
            return listOf(tree)
        } else {
            return super.i(type, start, end)
        }
    }
}
