/*
 * Compose modifier element that binds a FocusRequesterNode to a focus requester; equality and
 * hashing use only the requester, so an element counts as changed only when its requester differs.
 */
package unnamed

internal class FocusRequesterElement(
    val focusRequester: FocusRequester
) : ModifierNodeElement<FocusRequesterNode>() {
    override fun create(): FocusRequesterNode {
        return FocusRequesterNode().apply { focusRequester = this@FocusRequesterElement.focusRequester }
    }

    override fun update(node: FocusRequesterNode) {
        // Unregisters from the old requester before switching, so the node stays in only one
        // registry.
        node.focusRequester.registry.remove(node)
        node.focusRequester = focusRequester
        focusRequester.registry += node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FocusRequesterElement) return false

        if (focusRequester != other.focusRequester) return false

        return true
    }

    override fun hashCode(): Int {
        return focusRequester.hashCode()
    }

    override fun toString(): String {
        return "FocusRequesterElement(focusRequester=$focusRequester)"
    }
}
