/*
 * Element that creates a BorderedShapeDrawModifier from its shape and border, and on update writes
 * both into an existing node.
 */
package unnamed

internal data class CardBorderElement(
    @JvmField val shape: OutlineShape,
    @JvmField val border: Border
) : UiNodeElement<BorderedShapeDrawModifier>() {
    override fun create(): BorderedShapeDrawModifier {
        return BorderedShapeDrawModifier(shape, border)
    }

    override fun update(node: BorderedShapeDrawModifier) {
        node.shape = shape
        node.border = border
    }
}
