/*
 * A suspend lambda with two behaviours chosen by caseId, so each constructor fills the same four
 * generic fields. Case 0 launches two child coroutines in the scope it is invoked with. Case 1
 * waits for a transition that has settled on the back queue's last entry, then hands every entry
 * in entriesState to the navigator through b().b and drops all map entries except the one keyed by
 * the target entry's j. invoke builds a fresh copy through create and runs it once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavigator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSyncLambda private constructor(
    val caseId: Int,
    val host: Any?,
    val target: Any?,
    val source: Any?,
    val handler: Any?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Holds the CoroutineScope in case 0, which create sets, and the ih9 transition in case 1,
     * which the second constructor sets.
     */
    var scope: Any? = null
    constructor(
        owner: ie0,
        node: xb5,
        input: xg,
        listener: i20,
        continuation: Continuation<Any?>?
    ) : this(0, owner, node, input, listener, continuation)

    constructor(
        transition: ih9,
        controller: t65,
        entries: MutableMap<Any?, Any?>,
        entriesState: pa8<Any?>,
        navigator: ComposeNavigator,
        continuation: Continuation<Any?>?
    ) : this(1, controller, entries, entriesState, navigator, continuation) {
        this.scope = transition
    }

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        // Copies carry over the constructor values. Only case 0 stores the incoming value, because
        // case 1 keeps its transition in scope and ignores the value.
        return when (this.caseId) {
            0 -> {
                val he = LaunchSyncLambda(
                    this.host as ie0,
                    this.target as xb5,
                    this.source as xg,
                    this.handler as i20,
                    completion as Continuation<Any?>
                )
                he.scope = value
                he as Continuation<Unit>
            }

            else -> LaunchSyncLambda(
                this.scope as ih9,
                this.host as t65,
                this.target as MutableMap<Any?, Any?>,
                this.source as pa8<Any?>,
                this.handler as ComposeNavigator,
                completion as Continuation<Any?>
            ) as Continuation<Unit>
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        val coroutineScope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        // The copy from create runs instead of this object, so each run gets its own scope field.
        return (create(coroutineScope, continuation) as LaunchSyncLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.caseId) {
            0 -> {
                val launchScope = this.scope as CoroutineScope
                val owner = this.host as ie0
                launchScope.launch(
                    block = x(
                        owner,
                        this.target as xb5,
                        this.source as xg,
                        null,
                        2
                    ) as suspend CoroutineScope.() -> Unit
                )
                // The second launch's Job is the result. Neither launch is awaited, so this
                // returns right after starting both.
                return launchScope.launch(
                    block = v(
                        4,
                        owner,
                        this.handler as i20,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }

            else -> {
                val entriesById = this.target as MutableMap<Any?, Any?>
                val backQueue = (this.host as t65).g
                val transition = this.scope as ih9
                val currentState = transition.a.d()
                val targetState = transition.d
                // Cleanup runs only when the transition's current state equals its target and that
                // target is the back queue's last entry or the queue is empty.
                if (currentState == targetState.value &&
                    (backQueue.lastOrNull() == null || targetState.value == backQueue.lastOrNull())
                ) {
                    val entries = (this.source as pa8<Any?>).value as List<*>
                    val navigator: Navigator<*> = this.handler as ComposeNavigator
                    for (entry in entries) {
                        navigator.b().b(entry as t55)
                    }
                    // Keys to drop are collected first and removed afterwards, because removing
                    // while iterating the map's entries would throw
                    // ConcurrentModificationException.
                    val toRemove = LinkedHashMap<Any?, Any?>()
                    for ((key, value) in entriesById) {
                        if (key != (targetState.value as t55).j) {
                            toRemove[key] = value
                        }
                    }
                    for (key in toRemove.keys) {
                        entriesById.remove(key)
                    }
                }

                return Unit
            }
        }
    }
}
