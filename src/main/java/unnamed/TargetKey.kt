package unnamed

/**
 * Keys compare by identity of target but hash by target.hashCode(); createNode makes a TargetNode
 * holding target and attaches a PeakFilterBinding whose filter is PeakFilter(node, 3), and
 * updateNode only reassigns target.
 */
internal class TargetKey(val target: ur8) : l05<TargetNode>() {

    override fun createNode(): TargetNode = TargetNode().apply {
        this.target = this@TargetKey.target
        val filter = PeakFilter(this, 3)
        val binding = PeakFilterBinding()
        binding.filter = filter
        attach(binding)
    }

    override fun hashCode(): Int = target.hashCode()

    override fun equals(other: Any?): Boolean = this === other || other is TargetKey && target === other.target

    override fun updateNode(node: TargetNode) {
        node.target = target
    }
}
