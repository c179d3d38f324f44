/*
 * Adds a CPU frame duration to the base frame record and folds it into equality, hashing and the
 * text form. Two frames are equal only when both their base data and their CPU time match.
 */
package unnamed

public open class FrameData(states: ArrayList<Any>) : BaseFrameData(states) {
    public var frameDurationCpuNanos: Long = 0L

    override fun equals(other: Any?): Boolean {
        // A plain base record never equals a FrameData through this method.
        return other is FrameData &&
            super.equals(other) &&
            frameDurationCpuNanos == other.frameDurationCpuNanos
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // This uses the usual multiply-by-31 combination. For example, a base hash of 7 and a CPU
        // time of 0 gives 31*7+0 = 217.
        result = 31 * result + frameDurationCpuNanos.hashCode()
        return result
    }

    public override fun toString(): String {
        // The base fields are printed first and the CPU duration last.
        return buildString {
            append("FrameData(")
            append("frameStartNanos=")
            append(frameStartNanos)
            append(", ")
            append("frameDurationUiNanos=")
            append(frameDurationUiNanos)
            append(", ")
            append("frameDurationCpuNanos=")
            append(frameDurationCpuNanos)
            append(", ")
            append("isJank=")
            append(isJank)
            append(", ")
            append("states=")
            append(states)
            append(")")
        }
    }
}
