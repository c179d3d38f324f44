/*
 * Wraps another VectorMotionSpec and delays it by offsetNanos, so the total duration grows by the
 * offset. Until the offset elapses, the spec holds the initial value and velocity. After that,
 * play time is shifted back by the offset and passed to délégate. Infinity comes from délégate,
 * and equality and hashing combine délégate with the offset.
 */
package unnamed

class OffsetAnimationSpec(
    @JvmField val délégate: VectorMotionSpec,
    @JvmField val offsetNanos: Long
) : VectorMotionSpec {
    override val isInfinite: Boolean
        get() = this.délégate.isInfinite
    override fun getDurationNanos(initialValue: MotionVector, targetValue: MotionVector, initialVelocity: MotionVector): Long {
        return this.offsetNanos + this.délégate.getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is OffsetAnimationSpec) {
            return false
        } else {
            return other.offsetNanos == this.offsetNanos && other.délégate == this.délégate
        }
    }

    override fun hashCode(): Int {
        return this.délégate.hashCode() * 31 + this.offsetNanos.hashCode()
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: MotionVector, targetValue: MotionVector, initialVelocity: MotionVector): MotionVector {
        // Example: with offsetNanos 100 and play time 250, délégate is asked for play time 150. At
        // play time 99, initialValue is returned unchanged.
        return if (playTimeNanos < this.offsetNanos) {
            initialValue
        } else {
            this.délégate.getValueFromNanos(playTimeNanos = playTimeNanos - this.offsetNanos, initialValue = initialValue, targetValue = targetValue, initialVelocity = initialVelocity)
        }
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: MotionVector, targetValue: MotionVector, initialVelocity: MotionVector): MotionVector {
        // Mirrors the value branch by returning initialVelocity during the offset.
        return if (playTimeNanos < this.offsetNanos) {
            initialVelocity
        } else {
            this.délégate.getVelocityFromNanos(playTimeNanos = playTimeNanos - this.offsetNanos, initialValue = initialValue, targetValue = targetValue, initialVelocity = initialVelocity)
        }
    }
}
