/*
 * Handles key-down events for a navigable list. Key repeats are throttled, one key code runs an
 * optional enter action, and two other key codes move the selection forward or back through
 * ActionRunner.navigateToIndex. The current index comes from selectionState and is clamped before
 * moving, and reverse swaps which key moves forward. It returns true for handled events and false
 * otherwise.
 */
package unnamed

import android.os.SystemClock

import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope

class KeyRepeatHandler(
    val lastRepeatTime: AtomicLong,
    val onEnter: (() -> Unit)?,
    val wrap: Boolean,
    val entries: List<*>,
    val reverse: Boolean,
    val selectionState: n45<Any?>,
    val scope: CoroutineScope,
    val onIndexChange: Function1<Any?, Any?>,
    val focusState: n45<Any?>,
    val focusRequester: CarouselState2,
    val keyList: List<*>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val event = (p1 as jf3).a // Android key event carried by the Compose key event

        if (event.action != 0) return false // Only handle KEYDOWN

        // A repeat less than 112 ms after the last handled repeat is reported as handled but does
        // nothing, so holding a key moves at most about nine steps per second. Example: last is
        // 1000 and now is 1100, which gives 100 < 112, so the event is swallowed. Only repeats
        // update lastRepeatTime.
        if (event.repeatCount > 0) {
            val now = SystemClock.uptimeMillis()
            val last = lastRepeatTime.get()
            if (now - last < 112) return true

            lastRepeatTime.set(now)
        }

        if (hf3.a(df3.b(event.keyCode), hf3.d)) {
            // With onEnter null, the enter key falls through to the navigation checks below.
            if (onEnter != null) {
                onEnter()
                return true
            }
        }

        // i is clamped to 0..size inclusive, and forward moves happen only while i < size, so the
        // largest index passed on is size: with 5 entries that is 5, or 6 when wrap is set.
        val size = if (wrap) entries.size + 1 else entries.size
        val oldState = ActionRunner.readIntState(selectionState)

        val i = oldState.coerceIn(0, size)

        val keyCode = df3.b(event.keyCode)

        when {
            hf3.a(keyCode, hf3.f) -> {
                if (reverse) {
                    if (i < size)
                        ActionRunner.navigateToIndex(
                            wrap,
                            scope,
                            entries,
                            onIndexChange,
                            selectionState,
                            focusState,
                            focusRequester,
                            keyList,
                            i + 1
                        )
                } else {
                    if (i > 0)
                        ActionRunner.navigateToIndex(
                            wrap,
                            scope,
                            entries,
                            onIndexChange,
                            selectionState,
                            focusState,
                            focusRequester,
                            keyList,
                            i - 1
                        )
                }
                // Both arrow branches report the event as handled, even at the ends of the range
                // where no move happens.
                return true
            }

            hf3.a(keyCode, hf3.g) -> {
                if (reverse) {
                    if (i > 0)
                        ActionRunner.navigateToIndex(
                            wrap,
                            scope,
                            entries,
                            onIndexChange,
                            selectionState,
                            focusState,
                            focusRequester,
                            keyList,
                            i - 1
                        )
                } else {
                    if (i < size)
                        ActionRunner.navigateToIndex(
                            wrap,
                            scope,
                            entries,
                            onIndexChange,
                            selectionState,
                            focusState,
                            focusRequester,
                            keyList,
                            i + 1
                        )
                }

                return true
            }
        }
        return false
    }
}
