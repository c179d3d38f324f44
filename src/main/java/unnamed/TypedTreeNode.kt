/*
 * Tree node holding typed child items, with a lazily built map from each TreeNode child's parsed
 * kind to that child.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.LazyThreadSafetyMode

class TypedTreeNode(
    type: LineBreakKind,
    children: ArrayList<TypedItem>,
) : ChildrenNode(type, children) {
    /**
     * Built once on first read without synchronization. Non-TreeNode children are skipped, and
     * when two children share a kind the later one wins.
     */
    val nodeCache: Map<NodeKind, TreeNode?> by lazy(LazyThreadSafetyMode.NONE) {
        children()
            .mapNotNull { child -> if (child is TreeNode) child else null }
            .associateBy { node -> node.parsedNodeKind() }
    }
}
