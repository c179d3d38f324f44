/*
 * Runs as a two-argument suspend lambda over a PreferenceEditor. invoke builds a fresh copy
 * through create, with the editor stored as receiver, and starts it at once with a successful Unit
 * result. invokeSuspend rethrows a failed result, then passes syncer's state, localItems and
 * timestamp to LibrarySyncReducer.applySnapshot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.LibrarySnapshotApplyResult
import com.sysalin.tv.domain.model.LibrarySyncReducer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Suspend lambda that reads the current library state from the editor, applies a
 * snapshot to it via LibrarySyncReducer, keeps the apply result in the shared holder
 * and writes the new state back.
 */
class LibrarySnapshotApplyLambda(
    val scope: Ref.ObjectRef<LibrarySnapshotApplyResult?>,
    val syncer: LibraryPreferences,
    val localItems: Collection<*>,
    val timestamp: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var receiver: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = LibrarySnapshotApplyLambda(scope, syncer, localItems, timestamp, completion as Continuation<Any?>)
        lambda.receiver = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as PreferenceEditor, p2 as Continuation<*>) as LibrarySnapshotApplyLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val editor = receiver as PreferenceEditor
        result.throwOnFailure()
        val reducer = LibrarySyncReducer
        val syncModel = syncer
        val applied = reducer.applySnapshot(syncModel.readState(editor), localItems, timestamp)
        // The holder is shared by reference, so whoever passed it in can read the apply result
        // afterwards. A null result throws UninitializedPropertyAccessException, and writeState is
        // then not called.
        scope.element = applied
        val element = scope.element
        val applyResult: LibrarySnapshotApplyResult
        if (element == null) {
            throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
        } else {
            applyResult = element
        }
        LibraryPreferences.writeState(syncModel, editor, applyResult.state)
        return Unit
    }
}
