/*
 * Runs once as a coroutine body that clears four pieces of Compose state when the captured offset
 * is zero and the captured choice is not profile selection. create copies every captured value
 * into a fresh instance bound to the new continuation, and invoke starts that instance with a Unit
 * result. The body never suspends, so it finishes within invokeSuspend and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ResetOnProfileChange(
    @JvmField val initialOffset: Float,
    @JvmField val selectedProfile: Ref.ObjectRef<*>,
    @JvmField val clockModelProducer: MutableState<Any?>,
    @JvmField val snackbarManager: MutableState<Any?>,
    @JvmField val stream: MutableState<Any?>,
    @JvmField val streamProvider: MutableState<Any?>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ResetOnProfileChange(initialOffset, selectedProfile, clockModelProducer, snackbarManager, stream, streamProvider, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be a CoroutineScope; any other type throws ClassCastException
        // before the body runs.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ResetOnProfileChange).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        // Rethrows a failure delivered as the start result before any state is touched.
        result.getOrThrow()
        // This is an exact float comparison. The four states are cleared only when the offset is
        // exactly zero and the profile is not StartupDestination.ProfileSelection.
        if (initialOffset == 0.0f && selectedProfile.element != StartupDestination.ProfileSelection) {
            clockModelProducer.value = null
            snackbarManager.value = null
            stream.value = null
            streamProvider.value = null
        }
        return Unit
    }
}
