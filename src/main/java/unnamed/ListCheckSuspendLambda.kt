/*
 * Coroutine body, in three kinds, that suspends until the FrameClocks of its context delivers a
 * frame and then requests focus on the list element at index. create copies list, index and kind
 * into a new instance that holds the scope. invoke starts that instance, and invokeSuspend runs a
 * two-step label machine around awaitFrame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ListCheckSuspendLambda(
    val list: List<*>,
    val index: Int,
    continuation: Continuation<*>?,
    val kind: Int
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the first run and 1 once awaitFrame has been called. Any other value
     * makes invokeSuspend throw.
     */
    var label: Int = 0
    /**
     * Holds the value given to create. invokeSuspend reads it and stores it back but does nothing
     * else with it.
     */
    var scope: Any? = null

    /**
     * Kinds 0 and 1 are copied as they are, and any other kind is rebuilt as kind 2. The new
     * instance gets the same list and index, and value becomes its scope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                val lambda = ListCheckSuspendLambda(list, index, completion, 0)
                lambda.scope = value
                return lambda as Continuation<Unit>
            }
            1 -> {
                val lambda = ListCheckSuspendLambda(list, index, completion, 1)
                lambda.scope = value
                return lambda as Continuation<Unit>
            }
            else -> {
                val lambda = ListCheckSuspendLambda(list, index, completion, 2)
                lambda.scope = value
                return lambda as Continuation<Unit>
            }
        }
    }

    /**
     * Starts a new run on a fresh instance from create. It resumes that instance with a successful
     * Unit, so its first step sees label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        return when (kind) {
            0 -> (create(scope, continuation) as ListCheckSuspendLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(scope, continuation) as ListCheckSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as ListCheckSuspendLambda).invokeSuspend(Result.success(Unit))
        }
    }

    // Waits for the next frame, then asks the element at the index to take focus.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val scope = this.scope as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val callback = FrameCallback(27)
                        this.scope = scope
                        // label is set before awaitFrame. When the frame clock later resumes this
                        // continuation, invokeSuspend enters branch 1 instead of waiting again.
                        label = 1
                        // If awaitFrame completes without suspending, control falls straight
                        // through to the focus request within this same call.
                        if (FrameClocks.fromContext(context).awaitFrame(callback, this) === suspended) {
                            return suspended
                        }
                    }
                    // Resumed after the frame. getOrThrow rethrows any failure delivered to the
                    // coroutine, and in that case focus is never requested.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // runCatching drops any failure here. This covers an index outside the list, an
                // element that is not a FocusTarget, and an exception from requestFocus.
                runCatching { (list[index] as FocusTarget).requestFocus() }
                return Unit
            }
            1 -> {
                val scope = this.scope as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Kind 1 differs from kind 0 only in the frame object passed to
                        // awaitFrame. The steps that follow are the same.
                        val task = FrameTask(13)
                        this.scope = scope
                        label = 1
                        if (FrameClocks.fromContext(context).awaitFrame(task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                runCatching { (list[index] as FocusTarget).requestFocus() }
                return Unit
            }
            else -> {
                val scope = this.scope as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Kind 2, which also serves every kind other than 0 and 1, differs only in
                        // the frame object it waits with.
                        val task = FrameTask(20)
                        this.scope = scope
                        label = 1
                        if (FrameClocks.fromContext(context).awaitFrame(task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                runCatching { (list[index] as FocusTarget).requestFocus() }
                return Unit
            }
        }
    }
}
