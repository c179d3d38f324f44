/*
 * A suspending action that adds items to a Trakt user list (variant 0) or removes them (any other
 * variant), passing the list id, the fixed user "me", the captured listKey and request to
 * TraktApi. invoke builds a fresh instance holding the string argument, then starts it. On the
 * first pass it calls the API and returns its result directly, or a suspension marker if the call
 * suspends. On resumption, label 1 rethrows a failure it was resumed with, else returns the value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemsMutationRequestDto
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ListItemsMutationLambda(
    val repository: ActionHandler2,
    val listKey: String,
    val request: TraktListItemsMutationRequestDto,
    d: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(2, d), Function2<String, Continuation<Unit>, Any> {
    var label: Int = 0
    var input: Any? = null

    override fun create(p1: Any?, p2: Continuation<*>?): Continuation<*> =
        ListItemsMutationLambda(repository, listKey, request, p2 as Continuation<Any?>?, variant).also { it.input = p1 }

    override fun invoke(p1: String, p2: Continuation<Unit>): Any =
        (create(p1, p2) as ListItemsMutationLambda).invokeSuspend(Unit)

    override fun invokeSuspend(p1: Any?): Any? {
        val listId = input as String
        // Label 0 means not yet started; 1 means the API call has been made; any other value is an
        // invalid state.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            val api: TraktApi = repository.traktApi
            input = listId
            label = 1
            // Variant 0 adds the items, any other variant removes them.
            return when (variant) {
                0 -> api.addUserListItems(listId, "me", listKey, request, this)
                else -> api.removeUserListItems(listId, "me", listKey, request, this)
            }
        }
        // On resumption p1 is the API call's result: a failure is rethrown, a value is the lambda's result.
        if (p1 is Result.Failure) throw p1.exception
        return p1
    }
}
