/*
 * Runs a resumable pointer wait on an lo8 scope and writes exactly one outcome into resultRef. The
 * outcome is c34 built from the first change once every change has changedToUp, d34.a when an
 * event's c equals 2, or canceled (b34.a) when a change is consumed or flagged by isOutOfBounds.
 * Events come from pointerScope.a at the given pass. After each event that settles nothing, a
 * second event taken at the Final pass is checked for consumed changes before the loop repeats.
 * label and scope hold the resume point between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.jvm.internal.Ref

class AvailabilityCheckLambda(
    @JvmField val pass: PointerEventPass,
    @JvmField val resultRef: Ref.ObjectRef<Any?>,
    completion: Continuation<Any?>?,
) : RestrictedSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Starts at 0 for a fresh run; any value outside 0..2 makes invokeSuspend throw
     * IllegalStateException.
     */
    @JvmField var label: Int = 0
    /**
     * Holds the lo8 scope across suspensions: create stores the receiver here, and each wait
     * writes it back before it may suspend.
     */
    @JvmField var scope: Any? = null

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = AvailabilityCheckLambda(pass, resultRef, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    /**
     * Each call builds a fresh lambda through create, so no label or scope carries over between
     * invocations; scope must be an lo8 or the cast throws.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as lo8, completion as Continuation<*>) as AvailabilityCheckLambda)
            .invokeSuspend(Result.success(Unit))
    }

    // Resumable state machine: label 1 resumes with the next event for [pass],
    // label 2 resumes with the consume check on the Final pass.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val canceled = b34.a
        val resultRef = this.resultRef
        val pointerScope: lo8
        var event: Any? = null
        var awaitNext: Boolean
        when (label) {
            0 -> {
                // getOrThrow rethrows a failure delivered on resume before any state is read, in
                // every branch.
                result.getOrThrow()
                pointerScope = scope as lo8
                awaitNext = true
            }
            1 -> {
                pointerScope = scope as lo8
                // The resumed value is the event itself, so awaitNext is false and the loop's
                // first pass skips the wait and checks this event directly.
                event = result.getOrThrow()
                awaitNext = false
            }
            2 -> {
                pointerScope = scope as lo8
                val changes = (result.getOrThrow() as PointerEvent).changes
                for (i in 0 until changes.size) {
                    if ((changes[i] as PointerInputChange).isConsumed) {
                        resultRef.element = canceled
                        return Unit
                    }
                }
                // No consumed change in the Final event, so the loop goes round again and waits
                // for the next event at pass.
                awaitNext = true
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (true) {
            if (awaitNext) {
                scope = pointerScope
                // label is set before the call, so a suspension resumes into branch 1 with the
                // event as its result.
                label = 1
                event = pointerScope.a(pass, this)
                if (event === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            awaitNext = true
            val pointerEvent = event as PointerEvent
            val changes = pointerEvent.changes
            // If every change has changedToUp(), the result is built from changes[0]. An empty change
            // list also counts as all passing, and changes[0] then throws.
            var allUp = true
            for (i in 0 until changes.size) {
                if (!(changes[i] as PointerInputChange).changedToUp()) {
                    allUp = false
                    break
                }
            }
            if (allUp) {
                resultRef.element = c34(changes[0] as PointerInputChange)
                return Unit
            }
            // Checked only when not all changes are up; an event whose c equals 2 ends the wait
            // with d34.a before any consumed or bounds check.
            if (pointerEvent.c == 2) {
                resultRef.element = d34.a
                return Unit
            }
            for (i in 0 until changes.size) {
                val change = changes[i] as PointerInputChange
                // A consumed change, or one that isOutOfBounds flags against the scope values, ends
                // with canceled.
                if (change.isConsumed || change.isOutOfBounds(pointerScope.j.B, pointerScope.c())) {
                    resultRef.element = canceled
                    return Unit
                }
            }
            scope = pointerScope
            label = 2
            // label is already 2, so a suspension resumes into branch 2; if this returns an event
            // at once, the same consumed check runs inline below.
            val finalEvent = pointerScope.a(PointerEventPass.Final, this)
            if (finalEvent === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val finalChanges = (finalEvent as PointerEvent).changes
            for (i in 0 until finalChanges.size) {
                if ((finalChanges[i] as PointerInputChange).isConsumed) {
                    resultRef.element = canceled
                    return Unit
                }
            }
        }
    }
}
