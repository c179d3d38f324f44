/*
 * Records a stream status for the current selection from the captured kind, detail and progress,
 * writes it into the selection's statuses map, and starts a follow-up StatusTask. create builds a
 * fresh lambda from the same captured values, and invoke runs that copy at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StreamSelectionLambda(
    val manager: StreamSelectionManager,
    val kind: StreamStatusKind,
    val detail: String?,
    val progress: Long?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return StreamSelectionLambda(manager, kind, detail, progress, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as StreamSelectionLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here before any state is read.
        result.getOrThrow()
        val manager = this.manager
        val state = manager.state
        val selection = state.value.selection ?: return Unit
        val id = selection.id
        val status = StreamStatus(id, kind, detail, progress)
        // A status equal to lastStatus is skipped, so a repeated report neither rewrites the state
        // nor restarts the task.
        if (status == manager.lastStatus) {
            return Unit
        }
        manager.lastStatus = status
        if (kind == StreamStatusKind.Ready) {
            manager.pending.remove(id)
        }
        // `+` replaces any earlier entry for this id. If the selection was cleared meanwhile, the
        // current value is written back unchanged.
        do {
            val current = state.value
            var updated = current
            val currentSelection = current.selection
            if (currentSelection != null) {
                updated = current.copy(
                    selection = currentSelection.copy(statuses = currentSelection.statuses + (id to status))
                )
            }
        } while (!state.compareAndSet(current, updated))
        // The previous job is cancelled before the new one is launched. When scope is null,
        // statusJob becomes null.
        manager.statusJob?.cancel()
        manager.statusJob = manager.scope?.launch(
            block = StatusTask(4, manager, status, null) as suspend CoroutineScope.() -> Unit
        )
        return Unit
    }
}
