@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.ranges.coerceAtLeast
import kotlin.throwOnFailure

// Variant 0 writes a ProgressSaver's keys, any other variant a SeriesItem's
public final class SettingsWriteLambda(
    val variant: Int,
    val position: Long,
    val entity: Any,
    completer: Continuation<Any?>?,
    val completed: Boolean
) : SuspendLambda(2, completer), Function2<Any?, Any?, Any?> {
    /**
     * Holds the emitter that create binds for this invocation.
     */
    var scope: Any? = null

    @Suppress("UNCHECKED_CAST")
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call returns a fresh instance bound to its own emitter. Any non-zero variant is
        // rebuilt as variant 1.
        when (variant) {
            0 -> {
                val saver = entity as ProgressSaver
                val save: SettingsWriteLambda = SettingsWriteLambda(0, position, saver, completion as Continuation<Any?>?, completed)
                save.scope = value
                return save
            }
            else -> {
                val series = entity as SeriesItem
                val save: SettingsWriteLambda = SettingsWriteLambda(1, position, series, completion as Continuation<Any?>?, completed)
                save.scope = value
                return save
            }
        }
    }

    /**
     * Creates a new instance per call and runs it at once with Unit as the input.
     */
    public override fun invoke(receiver: Any?, completion: Any?): Any? {
        val emitter = receiver as Emitter
        val continuation = completion as Continuation<*>
        return (create(emitter, continuation) as SettingsWriteLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                val emitter = scope as Emitter
                // Rethrows a failure passed in on resume before any write happens.
                result.throwOnFailure()
                val saver = entity as ProgressSaver
                // Negative positions are stored as 0, so -500 becomes 0. The position is written
                // before the completed flag.
                emitter.emit(saver.positionKey, position.coerceAtLeast(0L))
                emitter.emit(saver.completedKey, completed)
                return Unit
            }
            else -> {
                val emitter = scope as Emitter
                result.throwOnFailure()
                val series = entity as SeriesItem
                emitter.emit(series.positionKey, position.coerceAtLeast(0L))
                emitter.emit(series.completedKey, completed)
                return Unit
            }
        }
    }
}
