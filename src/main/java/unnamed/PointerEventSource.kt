package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange

/** A pointer input scope to await events from. */
class PointerEventSource(val scope: AwaitPointerEventScope) {
    companion object {
        @JvmStatic
        @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
        suspend fun awaitEvent(source: PointerEventSource): PointerEvent = source.scope.awaitPointerEvent()
    }
}

/** The event's type as one bit: press 0x2, release 0x4, move 0x8, enter 0x10, exit 0x20, scroll 0x40. */
val PointerEvent.flags: Int
    get() = when (type) {
        PointerEventType.Press -> 0x2
        PointerEventType.Release -> 0x4
        PointerEventType.Move -> 0x8
        PointerEventType.Enter -> 0x10
        PointerEventType.Exit -> 0x20
        PointerEventType.Scroll -> 0x40
        else -> 0
    }

/** True while the pointer is down. */
fun isChangePressed(change: PointerInputChange): Boolean = change.pressed
