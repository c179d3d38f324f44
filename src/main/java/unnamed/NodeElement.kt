/*
 * Compose modifier element that gives its DrawSource to a KeyNode on create and on update, and
 * requests a redraw after each update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

class NodeElement(val factory: DrawSource) :
    ModifierNodeElement<KeyNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NodeElement) {
            return false
        }
        // Identity, not equals(), so a distinct but equal factory still counts as a change and
        // triggers update.
        return this.factory === other.factory
    }

    public override fun create(): KeyNode = KeyNode().apply { target = factory }

    public override fun hashCode(): Int = factory.hashCode()

    public override fun update(node: KeyNode) {
        node.target = factory
        invalidateNodeDraw(node)
    }
}
