/*
 * Holds block-level spacing for rendered Markdown: outer margins, paddings and indent, plus code
 * block and block quote padding and the quote bar style.
 */
package unnamed

class MarkdownStyle(
    val topMargin: Float,
    val bottomMargin: Float,
    val startPadding: Float,
    val endPadding: Float,
    val indent: Float,
    val codeBlock: EdgePadding,
    val blockQuote: EdgePadding,
    val blockQuoteText: EdgePadding,
    val blockQuoteBar: BarStyle,
)
