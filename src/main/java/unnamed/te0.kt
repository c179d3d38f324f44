package unnamed

class te0(
    val a: rq7,
    val b: Float,
) : zt8 {

    override fun a(): Float = b

    /**
     * Always returns oz0.l, whatever the instance.
     */
    override fun b(): Long = oz0.l

    override fun c(): re0 = a

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is te0) return false
        // Float compareTo treats NaN as equal to NaN and separates 0.0 from -0.0, which matches
        // Float hashCode.
        return a == other.a && b.compareTo(other.b) == 0
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        val floatBits = b.hashCode()
        return 31 * result + floatBits
    }

    override fun toString(): String =
        "BrushStyle(value=$a, alpha=$b)"
}
