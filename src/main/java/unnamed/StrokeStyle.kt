/*
 * Describes a stroke draw style by width, miter limit, integer cap and join codes and an optional
 * path effect. The defaults are a miter limit of 4, cap 0 and join 0, which toString names Butt
 * and Miter.
 */
package unnamed

class StrokeStyle(
    val width: Float,
    val miter: Float = 4f,
    val cap: Int = 0,
    val join: Int = 0,
    val pathEffect: PathEffectHolder? = null
) : DrawStyleValue() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false
        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        return pathEffect == other.pathEffect
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        // A null path effect contributes 0, matching equals, where two null effects compare equal.
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    /**
     * Cap and join codes outside 0 to 2 print as Unknown. For example, cap 1 and join 2 print as
     * cap=Round, join=Bevel.
     */
    override fun toString(): String = "Stroke(width=$width, miter=$miter, " +
            "cap=${
                when (cap) {
                    0 -> "Butt"
                    1 -> "Round"
                    2 -> "Square"
                    else -> "Unknown"
                }
            }, " +
            "join=${
                when (join) {
                    0 -> "Miter"
                    1 -> "Round"
                    2 -> "Bevel"
                    else -> "Unknown"
                }
            }, pathEffect=$pathEffect)"
}
