/*
 * Describes a tint as an immutable value made of a packed color, a blend-mode code and an optional
 * brush. Two instances are equal only when all three fields match.
 */
package unnamed

class HazeTint(
    @JvmField val color: Long,
    @JvmField val blendMode: Int,
    @JvmField val brush: Brush2?,
) {
    companion object {
        @JvmField
        val DEFAULT =
            HazeTint(
                color = ColorUtils.unspecified,
                blendMode = DEFAULT_BLEND_MODE,
                brush = null,
            )

        /**
         * A const is inlined at compile time, so DEFAULT gets 3 even though it is declared above
         * this line.
         */
        const val DEFAULT_BLEND_MODE = 3
    }

    /**
     * A tint counts as applied when the color differs from 16L or a brush is set. DEFAULT has a
     * null brush, so its result depends only on ColorUtils.unspecified.
     */
    val isTinted: Boolean
        get() =
            color != 16L ||
                brush != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HazeTint) return false
        if (color != other.color) return false
        if (blendMode != other.blendMode) return false
        if (brush != other.brush) return false
        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier. A null brush contributes 0, which keeps
     * the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + blendMode
        result = 31 * result + (brush?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "HazeTint(color=${ColorUtils.describe(color)}, blendMode=${UiHelpers.blendModeName(blendMode)}, brush=$brush)"
}
