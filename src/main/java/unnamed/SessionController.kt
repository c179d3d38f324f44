package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch

/**
 * Emits hover enter and exit interactions into [sink] while the pointer
 * enters and leaves this node.
 */
class SessionController : Modifier.Node(), PointerInputModifierNode {
    lateinit var sink: MutableInteractionSource

    /**
     * Non-null only between an emitted enter and its matching exit.
     */
    var session: HoverInteraction.Enter? = null

    /**
     * Emits an enter interaction if none is currently in progress.
     */
    private suspend fun startSession() {
        // Repeated enter events while hovering emit only one enter.
        if (session == null) {
            HoverInteraction.Enter().also {
                sink.emit(it)
                session = it
            }
        }
    }

    /**
     * Emits the exit interaction for the one in progress, if any.
     */
    private suspend fun stopSession() {
        session?.let {
            sink.emit(HoverInteraction.Exit(it))
            session = null
        }
    }

    /**
     * Detach and cancel cannot suspend, so the exit goes through closeSession.
     */
    override fun onDetach() {
        closeSession()
    }

    /**
     * Emits the exit interaction without suspending
     * if one is still in progress.
     */
    fun closeSession() {
        session?.let {
            // tryEmit may drop the exit if the source cannot take it at once; session is cleared
            // either way.
            sink.tryEmit(HoverInteraction.Exit(it))
            session = null
        }
    }

    override fun onCancelPointerInput() {
        closeSession()
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        // Only the Main pass is handled, so each pointer event starts or stops the session once.
        if (pass == PointerEventPass.Main) {
            when (pointerEvent.type) {
                PointerEventType.Enter -> coroutineScope.launch { startSession() }
                PointerEventType.Exit -> coroutineScope.launch { stopSession() }
            }
        }
    }
}
