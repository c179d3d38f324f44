/*
 * For each incoming SessionState, cancels the view model's syncJob if it has one. It then swaps
 * the state for a copy with the items, visible items, selection, focus, pending request and cursor
 * cleared. The three branches differ only in the two Boolean SessionFlags values, chosen by
 * whether the session is inactive, active with no items, or active with items.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

// Cancels the running sync job and resets the list state whenever a new session state arrives.
class SessionStopLambda(
    val viewModel: LibraryViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the SessionState passed as the first argument to create.
     */
    var argument: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val lambda = SessionStopLambda(viewModel, completion as Continuation<Any?>)
        lambda.argument = value
        return lambda
    }

    /**
     * Creates a separate instance per call so that the argument of one emission does not overwrite
     * another's.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>)
        @Suppress("UNCHECKED_CAST")
        return (lambda as SessionStopLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val updates = viewModel.mutableState
        val session = argument as SessionState
        // The cast above runs first, so a non-SessionState argument throws ClassCastException even
        // when the result is a success.
        result.getOrThrow()
        if (!session.active) {
            val job = viewModel.syncJob
            job?.cancel()
            // Each pass rereads the current value; if another writer changes it between the read
            // and the write, compareAndSet fails and the copy is rebuilt from the newer state.
            while (true) {
                val current = updates.value as Copy
                // Revision rises by exactly one per successful reset, for example from 5 to 6.
                if (updates.compareAndSet(current, current.copy(sessionFlags = SessionFlags(12, true, false), items = emptyList(), visibleItems = emptyList(), selectedItems = emptyList(), focusedItem = null, pendingRequest = null, nextCursor = null, revision = current.revision + 1L))) break
            }
        } else if (session.items.isEmpty()) {
            val job = viewModel.syncJob
            job?.cancel()
            while (true) {
                val current = updates.value as Copy
                if (updates.compareAndSet(current, current.copy(sessionFlags = SessionFlags(12, true, true), items = emptyList(), visibleItems = emptyList(), selectedItems = emptyList(), focusedItem = null, pendingRequest = null, nextCursor = null, revision = current.revision + 1L))) break
            }
        } else {
            // Active sessions with items use the flags false then true.
            val job = viewModel.syncJob
            job?.cancel()
            while (true) {
                val current = updates.value as Copy
                if (updates.compareAndSet(current, current.copy(sessionFlags = SessionFlags(12, false, true), items = emptyList(), visibleItems = emptyList(), selectedItems = emptyList(), focusedItem = null, pendingRequest = null, nextCursor = null, revision = current.revision + 1L))) break
            }
        }
        // Every branch ends here with Unit after exactly one successful swap.
        return Unit
    }
}
