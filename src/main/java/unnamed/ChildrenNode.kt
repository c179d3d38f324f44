/*
 * Builds a node whose rank comes from its first child and size from its last (0 when the list is
 * empty or that child is null), and sets itself as each non-null child's parent.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

open class ChildrenNode(
    type: LineBreakKind,
    children: List<TypedItem?>,
) : TypedItem(type, children.firstOrNull()?.rank ?: 0, children.lastOrNull()?.size ?: 0) {

    init {
        children.forEach { it?.parent = this }
    }

    override val children: List<TypedItem?> = children
}
