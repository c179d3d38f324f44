package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Element that creates a [LambdaModifierNode] holding [block] and hands the
 * current [block] to the node on update.
 */
private class LambdaModifierElement(
    private val block: ContentDrawScope.() -> Unit
) : ModifierNodeElement<LambdaModifierNode>() {

    override fun create(): LambdaModifierNode {
        val node = LambdaModifierNode()
        node.block = block
        return node
    }

    override fun update(node: LambdaModifierNode) {
        // Swapping in the current lambda lets the existing node draw with it instead of being
        // recreated.
        node.block = block
    }

    // Elements are equal when they hold the same lambda instance.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LambdaModifierElement) return false
        // A new lambda instance makes elements unequal, so the node gets update with it.
        return block === other.block
    }

    override fun hashCode(): Int = block.hashCode()
}
