package unnamed

class AnimData(val anim: bm, var startSize: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimData) return false
        val other1 = other as AnimData
        if ((this.anim != other1.anim)) return false
        // startSize is compared through gz2.a and printed through gz2.b rather than handled as a
        // plain Long.
        return gz2.a(this.startSize, other1.startSize)
    }

    override fun hashCode(): Int {
        var result = anim.hashCode()
        result = (result * 31 + startSize.hashCode())
        return result
    }

    override fun toString(): String {
        return "AnimData(anim=" + anim + ", startSize=" + gz2.b(startSize) + ")"
    }
}
