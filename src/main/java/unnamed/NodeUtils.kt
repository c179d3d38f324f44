package unnamed

object NodeUtils {
    /** The node and every node below it, depth first. */
    fun combine(node: DescriptorNode, children: List<DescriptorNode>): List<DescriptorNode> =
        listOf(node) + children.flatMap { combine(it, it.children) }
}
