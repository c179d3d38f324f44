/*
 * Wraps text so that each inclusive range in boldRanges gets a bold emphasis span.
 */
package unnamed

internal data class ErrorStatePresentation(
    val text: String,
    val boldRanges: List<IntRange>,
) {
    fun buildAnnotatedString(): StyledText {
        val builder = StringBuilder(16)
        val ranges = ArrayList<StyledRange>()
        builder.append(text)
        boldRanges.forEach { range ->
            ranges.add(
                StyledRange(
                    TextSpanStyle(
                        color = TextColors.EMPHASIS,
                        fontWeight = TextWeight.BOLD,
                    ),
                    range.first,
                    range.last + 1,
                ),
            )
        }
        val content = builder.toString()
        val resolved = ranges.map { it.resolve(builder.length) }
        return StyledText(content, resolved)
    }
}
