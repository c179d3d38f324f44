/*
 * Creates a TextStyleNode and, when a new element arrives, pushes a changed style or offset range
 * into it and invalidates its measurement. equals and hashCode use the same three fields, so two
 * elements with equal style and offsets compare and hash alike.
 */
package unnamed

/**
 * Modifier element that keeps a [TextStyleNode] in sync with [style] and the two offsets.
 */
internal class TextStyleElement(
    val style: ModifierSet,
    val startOffset: Int,
    val endOffset: Int,
) : ModifierNodeElement<BaseModifierNode>() {

    /**
     * Cached offsets start at -1; resolvedStyle is not set here and is only computed in update.
     */
    override fun create(): BaseModifierNode {
        val node = TextStyleNode()
        node.style = style
        node.startOffset = startOffset
        node.endOffset = endOffset
        node.cachedStart = -1
        node.cachedEnd = -1
        return node
    }

    override fun update(node: BaseModifierNode) {
        // A node of any other type makes this cast throw.
        node as TextStyleNode
        val nodeUpdated = node.style != style
        val rangeUpdate = node.startOffset != startOffset || node.endOffset != endOffset

        // Nothing is touched when style and both offsets are unchanged, so no measurement is
        // invalidated.
        if (nodeUpdated || rangeUpdate) {
            node.style = style
            node.startOffset = startOffset
            node.endOffset = endOffset
            node.resolvedStyle = ComposeUiUtils.mergeTextStyle(style, NodeLookup.layoutNode(node).layoutDirection)
            node.invalidated = true
            NodeInvalidation.invalidateMeasurement(node)
        }
    }

    override fun hashCode(): Int {
        var result = style.hashCode()
        result = 31 * result + startOffset
        result = 31 * result + endOffset
        return result
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is TextStyleElement -> false
        style != other.style ||
            startOffset != other.startOffset ||
            endOffset != other.endOffset
        -> false
        else -> true
    }
}
