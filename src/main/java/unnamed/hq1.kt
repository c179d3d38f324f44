/*
 * Holds one composable lambda for each markdown block kind and exposes each one as a plain
 * composable that takes a single argument. Every getter converts its stored ComposableLambda
 * through asLambda on each read, so nothing is cached. The constructor order decides which lambda
 * serves which block. Only linkDefinitionBlock has a default, j51.a, so callers may leave it out.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda

/** The markdown block renderers, one per block type; each gets the block's MarkdownNodeModel. */
class hq1(
    private val text: ComposableLambda,
    private val eol: ComposableLambda,
    private val codeFenceBlock: ComposableLambda,
    private val codeBlockBlock: ComposableLambda,
    private val heading1Block: ComposableLambda,
    private val heading2Block: ComposableLambda,
    private val heading3Block: ComposableLambda,
    private val heading4Block: ComposableLambda,
    private val heading5Block: ComposableLambda,
    private val heading6Block: ComposableLambda,
    private val setextHeading1Block: ComposableLambda,
    private val setextHeading2Block: ComposableLambda,
    private val blockQuote: ComposableLambda,
    private val paragraphBlock: ComposableLambda,
    private val orderedListBlock: ComposableLambda,
    private val unorderedListBlock: ComposableLambda,
    private val imageBlock: ComposableLambda,
    private val horizontalRule: ComposableLambda,
    private val tableBlock: ComposableLambda,
    private val checkbox: ComposableLambda,
    private val linkDefinitionBlock: ComposableLambda = j51.a,
) {
    /**
     * Shared by every getter below. The type argument fixes the signature callers see: one
     * parameter of any type and no result.
     */
    private fun ComposableLambda.block() = asLambda<@Composable (Any?) -> Unit>()

    /**
     * The getter names differ from the constructor names: primary reads the text lambda and
     * secondary reads the eol lambda.
     */
    val primary get() = text.block()
    val secondary get() = eol.block()
    val codeFence get() = codeFenceBlock.block()
    val codeBlock get() = codeBlockBlock.block()
    val heading1 get() = heading1Block.block()
    val heading2 get() = heading2Block.block()
    val heading3 get() = heading3Block.block()
    val heading4 get() = heading4Block.block()
    val heading5 get() = heading5Block.block()
    val heading6 get() = heading6Block.block()
    val setextHeading1 get() = setextHeading1Block.block()
    val setextHeading2 get() = setextHeading2Block.block()
    /**
     * divider reads the blockQuote lambda; horizontalRule is read by rule below.
     */
    val divider get() = blockQuote.block()
    val paragraph get() = paragraphBlock.block()
    val orderedList get() = orderedListBlock.block()
    val unorderedList get() = unorderedListBlock.block()
    val image get() = imageBlock.block()
    /**
     * Falls back to j51.a when the constructor gets no lambda for it.
     */
    val linkDefinition get() = linkDefinitionBlock.block()
    val rule get() = horizontalRule.block()
    val table get() = tableBlock.block()
    val checkboxItem get() = checkbox.block()
}
