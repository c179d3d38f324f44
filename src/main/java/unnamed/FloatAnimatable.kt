/*
 * Drives a float value toward zero by dispatching frame steps on the coroutine's frame clock until
 * its magnitude drops below 0.01, then adds one last frame for any remainder. The finally block
 * resets velocity and lastFrameTime and clears running, even on cancellation.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class FloatAnimatable(spec: co) {
    companion object {
        @JvmField
        val ZERO = fo(0f)
    }
    val mutex = spec.a(FloatConverters.VECTOR)
    var value = 0f
    var velocity = ZERO
    var lastFrameTime = Long.MIN_VALUE
    var running = false

    suspend fun runAnimation(animate: (value: Float) -> Unit, onFrame: () -> Unit) {

        if (running) {
            reportWarning("animateToZero called while previous animation is running")
        }

        // A missing scale counts as 1; a scale of 0 stops the loop after its first step.
        val durationScale = coroutineContext[MotionDurationScaleKey]?.scaleFactor ?: 1f

        running = true
        try {
            while (abs(value) >= 0.01f) {
                FrameClocks.of(coroutineContext).dispatch(FrameStep(this, durationScale, animate))
                onFrame()
                // if durationScale == 0 then there is no need to continue looping
                if (durationScale == 0f) break
            }

            // Example: a starting value of 0.005 skips the loop entirely but still gets this
            // closing frame.
            if (abs(value) != 0f) {
                // One more frame for whatever value is still left
                FrameClocks.of(coroutineContext).dispatch(BoundLambda(this, animate, 26))
                onFrame()
            }
        } finally {
            lastFrameTime = Long.MIN_VALUE
            velocity = ZERO
            running = false
        }
    }
}
