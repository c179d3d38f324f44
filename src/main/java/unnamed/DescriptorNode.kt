package unnamed

/** A node of a descriptor tree. */
class DescriptorNode(val name: String, val children: List<DescriptorNode>)
