package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope

class ScopedBlockLambda(
    val block: suspend (PressGestureScope, Offset) -> Unit,
    val target: PressGestureScope,
    val event: PointerInputChange,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Both variants run the same code. The scope is unused, and the block receives the event
     * position as an Offset.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val position = event.position
                block(target, position)
            }
            else -> {
                val position = event.position
                block(target, position)
            }
        }
    }
}
