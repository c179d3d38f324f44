/*
 * Describes a padding modifier as a node element. create builds a PaddingNode from the four edge
 * values, and update rewrites the same fields on an existing node. equals and hashCode let Compose
 * decide whether an update is needed. rtlAware is always set, so start and end follow the layout
 * direction.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

private class PaddingElement(
    val start: Dp,
    val top: Dp,
    val end: Dp,
    val bottom: Dp,
    val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<PaddingNode>() {

    /**
     * Each edge is checked with the non-short-circuit and, so a negative value such as -1.dp on
     * any edge throws IllegalArgumentException, while Dp.Unspecified passes.
     */
    init {
        // Unspecified (NaN) values are allowed.
        require(
            (start.value >= 0 || start.value.isNaN()) and
                (top.value >= 0 || top.value.isNaN()) and
                (end.value >= 0 || end.value.isNaN()) and
                (bottom.value >= 0 || bottom.value.isNaN()),
        ) {
            "Padding must be non-negative"
        }
    }

    override fun create(): PaddingNode {
        val node = PaddingNode()
        node.start = start
        node.top = top
        node.end = end
        node.bottom = bottom
        node.rtlAware = true
        return node
    }

    override fun update(node: PaddingNode) {
        node.start = start
        node.top = top
        node.end = end
        node.bottom = bottom
        node.rtlAware = true
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    /**
     * inspectorInfo and rtlAware are left out; rtlAware is always true, matching the fixed term in
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifierElement = other as? PaddingElement ?: return false
        return start == otherModifierElement.start &&
            top == otherModifierElement.top &&
            end == otherModifierElement.end &&
            bottom == otherModifierElement.bottom
    }
}
