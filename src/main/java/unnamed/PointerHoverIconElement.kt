/*
 * Wraps a hover icon to create or update a pq5 node; equality and hashing use only the icon.
 */
package unnamed

class PointerHoverIconElement(
    val icon: li,
) : sd4() {
    override fun f(): md4 {
        return pq5(icon, null)
    }

    override fun h(node: md4) {
        node as pq5
        // The node is written and U0 runs only when the icon actually changed, and U0 runs only
        // while the node's u flag is set.
        if (node.t != icon) {
            node.t = icon
            if (node.u) node.U0()
        }
    }

    override fun hashCode(): Int {
        var result = icon.b
        result = 31 * result + false.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerHoverIconElement) return false
        return icon == other.icon
    }

    override fun toString(): String =
        "PointerHoverIconModifierElement(icon=$icon, overrideDescendants=false)"
}
