/*
 * Holds the state for animating a value that `converter` maps to and from animation vectors, with
 * the current value read from `state.valueState`. Both `snapTo` and `runAnimation` hand their work
 * to `mutatorMutex.mutate` as a block object, so the holder's changes go through that one lock.
 * `finishAnimation` clears velocity, frame time and the running flag. Optional per-component
 * bounds clamp values only once they differ from the defaults picked for the vector's dimension.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter

class AnimatedValueHolder(
    initialValue: Any?,
    val converter: TwoWayConverter<Any?, AnimationVector>,
    val initialVelocityVector: Any? = null,
) {
    var targetValue: Any? = null

    var pendingValue: Any? = null

    val state = AnimationStateHolder(converter, initialValue)

    val isRunning: SnapshotState = ComposeUtils.createMutableState(false)

    val targetValueState: SnapshotState = ComposeUtils.createMutableState(initialValue)

    val mutatorMutex: MutatorLock = MutatorLock()

    init {
        ThresholdSpec(initialVelocityVector, 3)
    }

    // The default bounds depend on how many dimensions the state's vector has
    val defaultLowerBound: AnimVector = when (state.velocityVector) {
        is AnimVector1 -> ComposeSupport.lowerBound1
        is AnimVector2 -> ComposeSupport.lowerBound2
        is AnimVector3 -> ComposeSupport.lowerBound3
        else -> ComposeSupport.lowerBound4
    }

    val defaultUpperBound: AnimVector = when (state.velocityVector) {
        is AnimVector1 -> ComposeSupport.upperBound1
        is AnimVector2 -> ComposeSupport.upperBound2
        is AnimVector3 -> ComposeSupport.upperBound3
        else -> ComposeSupport.upperBound4
    }

    /**
     * Starts equal to the default, so `coerceToBounds` passes values through unchanged until this
     * or `upperBound` is reassigned.
     */
    var lowerBound: AnimVector = defaultLowerBound

    var upperBound: AnimVector = defaultUpperBound

    /** Clamps each component of [value] into the current bounds, unless the default bounds are in use. */
    fun coerceToBounds(value: Any?): Any? {
        var result = value
        // Bounds are compared to the defaults with `!=`, so clamping is skipped entirely while
        // both still equal their dimension's defaults.
        if (lowerBound != defaultLowerBound || upperBound != defaultUpperBound) {
            val converter = this.converter
            val vector = converter.convertToVector(value) as AnimVector
            val size = vector.size()
            // Tracks whether any component was clamped, so an in-range value is returned as given
            // rather than after a vector round trip.
            var valueChanged = false
            for (i in 0 until size) {
                if (vector.get(i) < lowerBound.get(i) || vector.get(i) > upperBound.get(i)) {
                    // Example: 1-D bounds 0..1 and a value whose component is 1.5 gives 1.0; a
                    // component of -2 gives 0.0.
                    vector.set(vector.get(i).coerceIn(lowerBound.get(i), upperBound.get(i)), i)
                    valueChanged = true
                }
            }
            if (valueChanged) {
                result = converter.convertFromVector(vector)
            }
        }
        return result
    }

    val value: Any?
        get() = state.valueState.value

    suspend fun snapTo(targetValue: Any?) {
        mutatorMutex.mutate(SnapBlock(this, targetValue, null))
    }

    companion object {
        @JvmStatic
        fun finishAnimation(holder: AnimatedValueHolder) {
            val state = holder.state
            state.velocityVector.reset()
            // Long.MIN_VALUE is the frame time that a later `runAnimation` reads as its start
            // time.
            state.lastFrameTime = Long.MIN_VALUE
            holder.isRunning.value = false
        }

        @JvmStatic
        suspend fun runAnimation(
            holder: AnimatedValueHolder,
            targetValue: Any?,
            animationSpec: AnimSpec
        ): Any? {
            // Velocity is read back as a value here and converted to a vector again below, so the
            // animation starts with the holder's current velocity.
            val initialVelocity = holder.converter.convertFromVector(holder.state.velocityVector)
            val currentValue = holder.value
            val converter = holder.converter
            val animation = TargetAnimation(
                animationSpec,
                converter,
                currentValue,
                targetValue,
                converter.convertToVector(initialVelocity) as AnimVector
            )
            // The animation resumes from the last recorded frame time, or Long.MIN_VALUE after
            // `finishAnimation`.
            val startTime = holder.state.lastFrameTime
            return holder.mutatorMutex.mutate(AnimateBlock(holder, initialVelocity, animation, startTime, null))
        }
    }
}
