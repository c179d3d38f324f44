/*
 * Computes a menu's vertical position from an anchor's bounds, two alignments and a fixed offset.
 * equals, hashCode and toString all work from those same three values.
 */
package unnamed

class MenuPositionProvider(
    val menuAlignment: b50,
    val anchorAlignment: b50,
    val offset: Int,
) : v34 {

    override fun a(anchorBounds: bz2, windowSize: Long, menuHeight: Int): Int {
        val anchorOffset = anchorAlignment.align(0, anchorBounds.height)
        val menuOffset = -menuAlignment.align(0, menuHeight)
        // With anchor top 200, anchor alignment result 40, menu alignment result 100 and offset 8,
        // the result is 200 + 40 - 100 + 8 = 148.
        return anchorBounds.top + anchorOffset + menuOffset + offset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuPositionProvider) return false
        return menuAlignment == other.menuAlignment && anchorAlignment == other.anchorAlignment && offset == other.offset
    }

    override fun hashCode(): Int {
        val result = menuAlignment.bias.hashCode() * 31
        val combined = zz1.a(anchorAlignment.bias, result, 31)
        return offset.hashCode() + combined
    }

    override fun toString(): String {
        return zz1.l(
            StringBuilder("Vertical(menuAlignment=").append(menuAlignment).append(", anchorAlignment=")
                .append(anchorAlignment).append(", offset="),
            offset,
            ')'
        )
    }
}
