/*
 * Wraps a FocusTarget so that a ContentNode is built with it as target and is retargeted on
 * update. Two elements are equal only when they hold the identical FocusTarget instance, which
 * keeps equals consistent with the node-based hashCode.
 */
package unnamed

internal class ContentNodeElement(
    public val node: FocusTarget
) : NodeElement<ContentNode>() {
    public override fun create(): ContentNode {
        return ContentNode().also { it.target = node }
    }

    public override fun update(node_: ContentNode) {
        node_.target = node
    }

    public override fun hashCode(): Int {
        return node.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return ((other is ContentNodeElement) && (node === other.node))
    }
}
