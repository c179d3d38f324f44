/*
 * Describes a glow modifier. create builds a ShapeShadowNode from the shape, blur radius and
 * color, and update rewrites those fields on an existing node and then refreshes its paint. equals
 * and hashCode compare the same three values.
 */
package unnamed

private class CardGlowElement(
    val shape: Shape,
    val glowBlurRadiusPx: Float,
    val color: ColorValue
) : ModifierNodeElement<BaseModifierNode>() {

    override fun create(): BaseModifierNode {
        return ShapeShadowNode(shape, glowBlurRadiusPx, color.value.toLong())
    }

    override fun update(node: BaseModifierNode) {
        // The cast holds because create only ever returns a ShapeShadowNode.
        val shapeShadowNode = node as ShapeShadowNode
        shapeShadowNode.shape = shape

        shapeShadowNode.elevation = glowBlurRadiusPx
        shapeShadowNode.color = color.value.toLong()

        // Runs after all three fields are set, so the repaint sees the new shape, radius and color
        // together.
        shapeShadowNode.updatePaint()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardGlowElement) return false
        if (shape != other.shape) return false
        // compareTo rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, which is
        // consistent with Float.hashCode below.
        if (glowBlurRadiusPx.compareTo(other.glowBlurRadiusPx) != 0) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shape.hashCode()
        result = 31 * result + glowBlurRadiusPx.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String = "CardGlowElement(" +
            "shape=$shape, " +
            "glowBlurRadiusPx=$glowBlurRadiusPx, " +
            "color=$color" +
            ")"
}
