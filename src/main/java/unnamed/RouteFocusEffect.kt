@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * The connections settings' focus on a route change: the servers page's first row, a route page's first row, or,
 * back at the section list after a page, the servers row ([listFocus]).
 */
class RouteFocusEffect(
    private val listFocus: FocusTarget,
    private val serversFocus: FocusTarget,
    private val detailFocus: FocusTarget,
    private val route: MutableState<Any?>,
    private val returning: MutableState<Any?>,
    completion: Continuation<Any?>?,
    private val id: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        when (route.value as String?) {
            null -> if (returning.value == true) {
                returning.value = false
                runCatching { listFocus.requestFocus() }
            }
            "servers" -> runCatching { serversFocus.requestFocus() }
            else -> runCatching { detailFocus.requestFocus() }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        @Suppress("UNCHECKED_CAST")
        RouteFocusEffect(listFocus, serversFocus, detailFocus, route, returning, completion as Continuation<Any?>?, id)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as RouteFocusEffect).invokeSuspend(Result.success(Unit))
}
