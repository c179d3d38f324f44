package unnamed

import androidx.compose.ui.node.TraversableNode

/** A traversable node whose traverse key is its source. */
interface SourceProvider : TraversableNode {
    fun getSource(): Any

    override val traverseKey: Any get() = getSource()
}
