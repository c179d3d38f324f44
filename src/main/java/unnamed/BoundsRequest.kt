/*
 * Pairs a bounds supplier with a cancellable continuation and prints both, with a hex hash and,
 * when the context has one, the coroutine's name.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineName

class BoundsRequest(
    private val currentBounds: () -> Rect?,
    private val continuation: CancellableContinuation<Unit>
) {
    override fun toString(): String {
        val coroutineName = continuation.context[CoroutineName]?.name
        val hashCode = hashCode().toString(16)
        val paramsString = if (coroutineName != null) "[$coroutineName](" else "("
        // currentBounds is invoked on every toString call, so the printed Rect is the value at
        // that moment.
        return "Request@$hashCode$paramsString" +
            "currentBounds()=${currentBounds.invoke()}, continuation=$continuation)"
    }
}
