/*
 * A modifier element that gives a DisappearingItemsNode its LazyKeyedLayout and, on update, swaps
 * in a different one only while the node's coordinator is attached.
 */
package unnamed

private data class DisplayingDisappearingItemsElement(val animator: LazyKeyedLayout) : ModifierNodeElement<DisappearingItemsNode>() {
    override fun create(): DisappearingItemsNode = DisappearingItemsNode().apply { this.animator = this@DisplayingDisappearingItemsElement.animator }

    override fun update(node: DisappearingItemsNode) {
        val previous = node.animator
        val next = animator
        if (previous != next && node.coordinator.isAttached) {
            // The replaced layout disposes unused items and drops its policy before the node takes
            // the new one.
            previous.disposeUnused()
            previous.currentPolicy = null
            node.animator = next
        }
    }

}
