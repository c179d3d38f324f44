/*
 * Creates and refreshes an fi8 node from the constant icon i5a.u and the given
 * touchBoundsExpansion. f builds a new node with both values, and h updates an existing node in
 * place.
 */
package unnamed

class StylusHoverIconModifierElement(val touchBoundsExpansion: jy1?) : l05<fi8>() {
    override fun f(): fi8 {
        return fi8(i5a.u, touchBoundsExpansion)
    }

    /**
     * Writes the icon only when it differs from node.t, and calls X0 only if node.u is also true.
     * touchBoundsExpansion is always reassigned.
     */
    override fun h(node: fi8) {
        val icon = i5a.u
        if (node.t != icon) {
            node.t = icon
            if (node.u) {
                node.X0()
            }
        }
        node.s = touchBoundsExpansion
    }

    // The icon and overrideDescendants (false) are fixed, so their hash part is constant.
    override fun hashCode(): Int =
        (1022 * 31 + false.hashCode()) * 31 + (touchBoundsExpansion?.hashCode() ?: 0)

    /**
     * Compares only touchBoundsExpansion, because the icon is the same constant for every
     * instance, and this matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StylusHoverIconModifierElement) return false

        if (touchBoundsExpansion != other.touchBoundsExpansion) return false

        return true
    }

    override fun toString(): String {
        return "StylusHoverIconModifierElement(icon=${i5a.u}, overrideDescendants=false, touchBoundsExpansion=$touchBoundsExpansion)"
    }
}
