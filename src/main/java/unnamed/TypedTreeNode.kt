package unnamed

import kotlin.LazyThreadSafetyMode

class TypedTreeNode(
    type: LineBreakKind,
    children: ArrayList<TypedItem>,
) : ChildrenNode(type, children) {
    /**
     * Built once on first read, without locking. Among children of the same kind, the last one
     * wins.
     */
    val nodeCache: Map<NodeKind, TreeNode?> by lazy(LazyThreadSafetyMode.NONE) {
        children()
            .mapNotNull { child -> if (child is TreeNode) child else null }
            .associateBy { node -> node.parsedNodeKind() }
    }
}
