/*
 * Describes a node configured by a builder block: create builds a ConfiguredNode holding
 * configBlock, update swaps the new block into an existing node, and buildConfig runs the block
 * over a builder preset with mergeDescendants false and clearDescendants true.
 */
package unnamed

class ConfiguredModifierElement(
    val configBlock: ConfigBuilder.() -> Unit
) : NodeElement<ConfiguredNode>(), ConfigurableMarker {

    override fun create(): ConfiguredNode {
        return ConfiguredNode(false, true, configBlock)
    }

    override fun update(node: ConfiguredNode) {
        node.configBlock = configBlock
    }

    override fun hashCode(): Int = configBlock.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfiguredModifierElement) return false
        // Lambdas are compared by identity, so two distinct lambda instances with identical code
        // count as different elements.
        return configBlock === other.configBlock
    }

    override fun buildConfig(): ConfigBuilder {
        return ConfigBuilder().apply { mergeDescendants = false; clearDescendants = true }.also(configBlock)
    }
}
