package unnamed

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/** Focus requests that wait some frames first, so the target is laid out before it takes focus. */
object FocusRequests {
    /** Waits [frames] frames, then asks [requester] for focus. */
    suspend fun requestFocusAfter(frames: Int, requester: FocusRequester) {
        repeat(frames) { withFrameNanos { } }
        requester.requestFocus()
    }
}
