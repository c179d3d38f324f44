/*
 * Holds one frame's start time, UI duration, jank flag and state list, with equality and hashing
 * over all four.
 */
package unnamed

open class FrameData2(
    val states: List<FrameState2>,
) {
    var frameStartNanos: Long = 0L
    var frameDurationUiNanos: Long = 0L
    var isJank: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals a plain FrameData2, even with
        // equal fields, so equals stays symmetric for this open class.
        if (javaClass != other?.javaClass) return false
        other as FrameData2
        if (frameStartNanos != other.frameStartNanos) return false
        if (frameDurationUiNanos != other.frameDurationUiNanos) return false
        if (isJank != other.isJank) return false
        if (states != other.states) return false
        return true
    }

    /**
     * Folds the same four fields that equals compares, as 31 * result + next hash, so equal
     * objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = frameStartNanos.hashCode()
        result = 31 * result + frameDurationUiNanos.hashCode()
        result = 31 * result + isJank.hashCode()
        result = 31 * result + states.hashCode()
        return result
    }

    override fun toString(): String {
        return "FrameData(frameStartNanos=" + frameStartNanos +
            ", frameDurationUiNanos=" + frameDurationUiNanos +
            ", isJank=" + isJank +
            ", states=" + states + ')'
    }
}
