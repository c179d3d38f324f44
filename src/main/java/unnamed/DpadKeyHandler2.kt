/*
 * Turns a held vertical D-pad key into one long animated scroll and reports the direction when the
 * hold ends. All state lives in atomics and jobs passed in from outside, so the handler and its
 * launched coroutines read and write the same values. The first key repeat starts a scroll job,
 * and each later repeat restarts a debounce job. Release, a horizontal repeat, the end of the
 * animation or a quiet key-repeat timeout each end the scroll through cancelAndReset.
 */
package unnamed

import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.compose.foundation.gestures.animateScrollBy
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * D-pad key handler. Holding Up/Down starts a vertical page scroll;
 * releasing the key, or holding Left/Right, cancels it.
 */
class DpadKeyHandler(
    val scrollState: AtomicReference<ScrollMode>,
    val pendingSteps: AtomicInteger,
    val scrollJob: AtomicReference<Job?>,
    val scrollStateHolder: CoroutineScrollState,
    val canScroll: () -> Boolean,
    val density: fs1,
    val scope: CoroutineScope,
    val seekJob: AtomicReference<Job?>,
    val onSteps: (Int) -> Unit,
    val pendingFlag: AtomicReference<Boolean>,
    val onFlagChanged: (Boolean) -> Unit,
) : (jf3) -> Boolean {

    override fun invoke(event: jf3): Boolean {
        val key = event.a
        val keyCode = key.keyCode
        val isHorizontal = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        val isVertical = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        // Only the four arrow keys are handled; returning false leaves every other key to other
        // handlers.
        if (!isHorizontal && !isVertical) return false

        if (key.action == KeyEvent.ACTION_UP) {
            if (scrollState.get() != ScrollMode.None) {
                cancelAndReset(scrollState, pendingSteps, scrollJob, seekJob, onSteps, pendingFlag, onFlagChanged)
            }
            return false
        }
        if (key.action != KeyEvent.ACTION_DOWN) return false
        // A single press (repeat count 0) is not consumed, so normal focus movement happens; only
        // auto-repeats from holding the key act here.
        if (key.repeatCount == 0) return false

        // Holding Left/Right is not consumed; it only stops a running scroll.
        if (isHorizontal) {
            if (scrollState.get() != ScrollMode.None) {
                cancelAndReset(scrollState, pendingSteps, scrollJob, seekJob, onSteps, pendingFlag, onFlagChanged)
            }
            return false
        }

        val steps = if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            -1
        } else {
            1
        }

        // True when a scroll in this direction is already animating; then this repeat only
        // refreshes the debounce below.
        val sameDirectionScroller = scrollState.get() == ScrollMode.Vertical
                && pendingSteps.get() == steps
                && scrollJob.get()?.isActive == true

        // First repeat, or direction change → tear down and start fresh.
        if (!sameDirectionScroller) {
            scrollJob.getAndSet(null)?.cancel()

            val atAbsoluteEdge = (steps > 0 && !scrollStateHolder.canScrollForward) ||
                    (steps < 0 && !scrollStateHolder.canScrollBackward)

            // Downward holds are also refused whenever canScroll() returns true; upward holds are
            // never checked against it.
            val atLazyEdge = steps > 0 && canScroll()

            // At an edge the event is still consumed, so focus does not move, but no scroll
            // starts.
            if (atAbsoluteEdge || atLazyEdge) {
                if (scrollState.get() != ScrollMode.None) {
                    cancelAndReset(scrollState, pendingSteps, scrollJob, seekJob, onSteps, pendingFlag, onFlagChanged)
                }
                return true
            }

            scrollState.set(ScrollMode.Vertical)
            pendingSteps.set(steps)
            // The callback fires only on the change to true; a previous false or null both count
            // as a change.
            if (pendingFlag.getAndSet(true) != true) onFlagChanged(true)

            val stepPx = density.q0(3200f)
            // If the animation runs to its end, the hold is finished just as if the key had been
            // released.
            scrollJob.set(scope.launch {
                scrollStateHolder.animateScrollBy(steps * stepPx)
                cancelAndReset(scrollState, pendingSteps, scrollJob, seekJob, onSteps, pendingFlag, onFlagChanged)
            })
        }
        // Restart (or first start) the debounce.
        seekJob.getAndSet(null)?.cancel()
        // Each repeat cancels and relaunches this timer, so the scroll ends only after a full key
        // repeat timeout passes without a new repeat.
        seekJob.set(scope.launch {
            delay(ViewConfiguration.getKeyRepeatTimeout().toLong())
            cancelAndReset(scrollState, pendingSteps, scrollJob, seekJob, onSteps, pendingFlag, onFlagChanged)
        })
        return true
    }

    companion object {
        /** Cancel any ongoing scroll and pending job, reset flags, and report the last vertical step. */
        @JvmStatic
        fun cancelAndReset(
            scrollState: AtomicReference<ScrollMode>,
            pendingSteps: AtomicInteger,
            scrollJob: AtomicReference<Job?>,
            seekJob: AtomicReference<Job?>,
            onSteps: (Int) -> Unit,
            pendingFlag: AtomicReference<Boolean>,
            onFlagChanged: (Boolean) -> Unit
        ) {
            // getAndSet resets each value atomically, so when two paths race, only the one that
            // sees Vertical calls onSteps. Holding Up leaves -1 and reports -1; a stored 0 is
            // reported as 1.
            val mode = scrollState.getAndSet(ScrollMode.None)
            val lastSteps = pendingSteps.getAndSet(0)
            scrollJob.getAndSet(null)?.cancel()
            seekJob.getAndSet(null)?.cancel()
            if (pendingFlag.getAndSet(false) != false) onFlagChanged(false)
            if (mode == ScrollMode.Vertical) {
                onSteps(if (lastSteps == 0) 1 else lastSteps)
            }
        }
    }
}
