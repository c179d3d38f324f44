/*
 * Runs an endless per-frame loop that shares an alpha value, starting at 1, with a frame callback,
 * and whenever the callback leaves it at exactly 0, suspends until a flow built from the scope
 * first emits.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class AlphaPulse(
    private val scrollState: ScrollStateHolder,
    private val animationSpec: PulseSpec
) {
    suspend fun pulse(scope: CoroutineScope) {
        // The Ref lets the frame callback write alpha back to this loop.
        val alpha = Ref.FloatRef()
        alpha.element = 1.0f
        while (true) {
            // A frame policy in the context is not supported here.
            if (coroutineContext[FramePolicy.Key] != null) {
                throw ClassCastException()
            }
            frameClock(coroutineContext).awaitFrame(AlphaFrameCallback(2, scrollState, animationSpec, alpha, scope))
            if (alpha.element == 0.0f) {
                FlowBuilder.asFlow(FlowSource(scope, 12)).first(FirstEmissionPredicate(2, null))
            }
        }
    }
}
