/*
 * Plays a fling-style decay across any number of dimensions. The target value and duration are
 * computed once, at construction, from each dimension's initial velocity. Every dimension gets its
 * own spline distance, and the longest per-dimension duration becomes the animation's
 * durationNanos. The shared AnimationState holds the target, velocity and value vectors, creating
 * each one on first use, and getValueFromNanos rewrites the same valueVector on every call.
 * floatDecaySpec must be a SplineDecaySpec, because every calculation casts to it.
 */
package unnamed

import kotlin.math.exp
import kotlin.math.max
import kotlin.math.sign
import kotlin.ranges.coerceIn

/** Decay animation whose values follow a spline-based fling curve in every dimension. */
public class DecayAnimation(
    anim: DecaySpec,
    typeConverter: FontResolverKey,
    initialValue: Any?,
    initialVelocity: AnimationVector,
) : VectorAnimation {
    /**
     * The state is built from the spec's float decay and reused by every later calculation.
     */
    public val state: AnimationState = AnimationState(anim.floatDecaySpec)
    public override val converter: FontResolverKey = typeConverter
    public val initialValue: Any? = initialValue
    /**
     * Holds the initial value as a vector. It is the starting offset for the target and for every
     * sampled value.
     */
    public val AnimationVector1D: AnimationVector = converter.convertToVector.invoke(initialValue)
    public val initialVelocity: AnimationVector = ModifierExtensions.copy(initialVelocity)

    public override val finalValue: Any?

    override val durationNanos: Long
    public val targetVelocityVector: AnimationVector

    init {
        val convertFromVector = converter.convertFromVector
        if (state.targetVector == null) {
            state.targetVector = ModifierExtensions.newInstance(AnimationVector1D)
        }
        val targetVector = state.targetVector
            ?: throw UninitializedPropertyAccessException("lateinit property targetVector has not been initialized")
        // Each dimension lands at value + sign(velocity) × distance. The distance is
        // exp(rate/(rate−1) × splineDeceleration) × friction × density. A zero velocity has sign
        // 0, so that dimension's target equals its start.
        for (index in 0 until targetVector.size) {
            val target = state.targetVector
                ?: throw UninitializedPropertyAccessException("lateinit property targetVector has not been initialized")
            val decay = (state.floatDecaySpec as SplineDecaySpec).flingCalculator
            val value = AnimationVector1D.get(index)
            val velocity = initialVelocity.get(index)
            val deceleration = decay.splineDeceleration(velocity)
            val rate = FlingConstants.decelerationRate
            val coefficient = decay.friction * decay.density
            val distance = (exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
            target.set(sign(velocity) * distance + value, index)
        }
        finalValue = convertFromVector.invoke(
            state.targetVector
                ?: throw UninitializedPropertyAccessException("lateinit property targetVector has not been initialized")
        )

        // Calculate animation duration by using the duration of each dimension
        if (state.velocityVector == null) {
            state.velocityVector = ModifierExtensions.newInstance(AnimationVector1D)
        }
        val velocityVector = state.velocityVector
            ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")
        // Each dimension's duration is exp(splineDeceleration/(rate−1)) × 1000 milliseconds. It is
        // truncated to whole milliseconds before scaling to nanoseconds. Taking the maximum means
        // the slowest dimension decides when the whole animation finishes.
        var maxDuration: Long = 0
        for (index: Int in 0 until velocityVector.size) {
            val decay = (state.floatDecaySpec as SplineDecaySpec).flingCalculator
            val velocity = initialVelocity.get(index)
            maxDuration = max(
                maxDuration,
                (exp(decay.splineDeceleration(velocity) / (FlingConstants.decelerationRate - 1.0)) * 1000.0).toLong() *
                    1_000_000L
            )
        }
        durationNanos = maxDuration

        // The end velocity is sampled at durationNanos before the clamp below.
        targetVelocityVector =
            ModifierExtensions.copy(state.getVelocityFromNanos(durationNanos, AnimationVector1D, initialVelocity))

        // We assume the velocity at the end of the decay animation is always 0
        for (i in 0 until targetVelocityVector.size) {
            // coerceIn with bounds -0 and 0 maps every finite component to zero.
            targetVelocityVector.set(targetVelocityVector.get(i).coerceIn(-0.0f, 0.0f), i)
        }
    }

    public override val isInfinite: Boolean
        get() = false

    /**
     * Once finished, returns the stored end velocity. Before that, the velocity is recomputed from
     * the initial value and velocity at the given time.
     */
    override fun getVelocityVectorFromNanos(playTimeNanos: Long): AnimationVector {
        return if (isFinishedFromNanos(playTimeNanos)) {
            targetVelocityVector
        } else {
            state.getVelocityFromNanos(playTimeNanos, AnimationVector1D, initialVelocity)
        }
    }

    /**
     * Returns finalValue once finished. Before that, it fills the shared valueVector dimension by
     * dimension and converts it back.
     */
    override fun getValueFromNanos(playTimeNanos: Long): Any? {
        if (isFinishedFromNanos(playTimeNanos)) {
            return finalValue
        }
        val convertFromVector = converter.convertFromVector
        if (state.valueVector == null) {
            state.valueVector = ModifierExtensions.newInstance(AnimationVector1D)
        }
        val valueVector = state.valueVector
            ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
        for (dimension in 0 until valueVector.size) {
            val current = state.valueVector
                ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
            val decay = (state.floatDecaySpec as SplineDecaySpec).flingCalculator
            val initial = AnimationVector1D.get(dimension)
            val velocity = initialVelocity.get(dimension)
            // Integer division truncates playtime to whole milliseconds before the fraction is
            // formed.
            val playTimeMillis = playTimeNanos / 1_000_000L
            val fling = decay.flingInfo(velocity)
            val duration = fling.duration
            // Each dimension uses its own fling duration, not durationNanos. At 150 ms of a 600 ms
            // fling the fraction is 0.25, and a zero-length fling jumps straight to fraction 1.
            val fraction = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
            val distance = fling.distance
            // The new value is initial + sign(velocity) × fling distance × the spline's distance
            // coefficient at that fraction.
            current.set(
                sign(fling.initialVelocity) * distance * FlingSpline.deceleration(fraction).distanceCoefficient + initial,
                dimension
            )
        }
        return convertFromVector.invoke(
            state.valueVector
                ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
        )
    }
}
