/*
 * Exposes one PathBuilder as both a BuilderScope and a StructureNode. apply appends to it, and
 * newBuilder wraps a fresh PathBuilder(0).
 */
package unnamed

class StructureBuilderAdapter(
    val actualBuilder: PathBuilder
) : BuilderScope, StructureNode {
    override fun getBuilder(): PathBuilder {
        return actualBuilder
    }

    override fun newBuilder(): BuilderScope {
        return StructureBuilderAdapter(PathBuilder(0))
    }

    override fun apply(structure: StructureContext) {
        actualBuilder.append(structure)
    }
}
