package unnamed

import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads

/** A node that observes the snapshot reads of a block and is told (invalidateNode) when they change. */
interface TraversalNode : ObserverModifierNode {
    fun invalidateNode()

    override fun onObservedReadsChanged() = invalidateNode()
}

/** Runs [block], observing its reads for this node. */
fun <T> T.notifyNode(block: () -> Unit) where T : TraversalNode, T : androidx.compose.ui.Modifier.Node = observeReads(block)
