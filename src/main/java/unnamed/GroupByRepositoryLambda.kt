/*
 * Preferences edit block that writes enabled to the boolean key "group_streams_by_repository" and
 * reports through changed whether this differs from the stored value. create copies the captured
 * changed and enabled into a fresh instance holding the MutablePreferences, and invoke builds that
 * instance and runs it at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class GroupByRepositoryLambda(
    val changed: Ref.BooleanRef,
    val enabled: Boolean,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var preferences: Any? = null

    override fun create(attempt: Any?, p2: Continuation<*>): Continuation<Unit> {
        val lambda = GroupByRepositoryLambda(changed, enabled, p2 as Continuation<Any?>)
        lambda.preferences = attempt
        return lambda as Continuation<Unit>
    }

    override fun invoke(p: Any?, p2: Any?): Any? {
        return (create(p as MutablePreferences, p2 as Continuation<*>) as GroupByRepositoryLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(attempt: Result<Any?>): Any? {
        val edit = preferences as MutablePreferences
        attempt.getOrThrow()
        val groupKey = booleanPreferencesKey("group_streams_by_repository")
        val previous = edit[groupKey]
        // A key that was never set reads as null, which differs from both true and false, so the
        // first write always reports a change.
        changed.element = previous != enabled
        edit[groupKey] = enabled
        return Unit
    }
}
