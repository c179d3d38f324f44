/*
 * Suspending load step that builds a FetchRequest from a key and index, then suspends in the owner
 * remote's fetch and returns its result. create copies the lambda onto a new completion, invoke
 * runs that copy from state 0, and invokeSuspend steps through two states. The file-level
 * suppressions allow subclassing the internal SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/** Runs a [FetchRequest] for [key] through the owner's remote; [kind] selects the key type. */
class LoadSuspendLambda<T>(
    private val repository: RequestOwner,
    private val request: RequestHolder,
    private val key: T,
    private val index: Int,
    completion: Continuation<Any?>?,
    private val kind: Int
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            // Any kind other than 0 becomes 1 in the copy.
            0 -> LoadSuspendLambda(repository, request, key, index, completion as Continuation<Any?>, 0)
            else -> LoadSuspendLambda(repository, request, key, index, completion as Continuation<Any?>, 1)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                // A failure handed in at start is rethrown before any work.
                result.throwOnFailure()
                val remote = repository.remote
                val requestId = request.id
                val request = FetchRequest(key, index, null, kind)
                // Set before fetch so that a later resume lands in state 1.
                this.label = 1
                // If fetch finishes without suspending, its value is returned at once.
                return remote.fetch(requestId, request, this)
            }

            1 -> {
                result.throwOnFailure()
                // The value fetch resumes with becomes the lambda's result.
                return result
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Continuation<Any?>): Any? {
        return when (kind) {
            0 -> (create(p1) as LoadSuspendLambda<T>).invokeSuspend(Unit)
            else -> (create(p1) as LoadSuspendLambda<T>).invokeSuspend(Unit)
        }
    }
}
