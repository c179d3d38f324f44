/*
 * A two-argument suspend lambda that writes preference entries into an Emitter. invoke builds a
 * fresh copy through create, binds the receiver as scope, and runs invokeSuspend on that copy.
 * position and completed feed the progress and series writes, and value feeds the layout writes.
 * The secondary constructor fixes position at 0 and completed at false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.ranges.coerceAtLeast
import kotlin.throwOnFailure

// Variant 0 writes a ProgressSaver's keys, 20 to 27 a layout choice, any other variant a SeriesItem's
public final class SettingsWriteLambda(
    val variant: Int,
    val position: Long,
    val entity: Any,
    completer: Continuation<Any?>?,
    val completed: Boolean
) : SuspendLambda(2, completer), Function2<Any?, Any?, Any?> {
    /**
     * Null until create sets it, and every branch casts it to Emitter, so invokeSuspend only works
     * on instances produced by create.
     */
    var scope: Any? = null

    /** The value that variants 20 to 27 write into the layout settings store [entity]. */
    var value: Any? = null

    constructor(variant: Int, store: Any, value: Any?, completer: Continuation<Any?>?) :
        this(variant, 0L, store, completer, false) {
        this.value = value
    }

    /**
     * The parameter value is the receiver, not the field of the same name; layout variants carry
     * the field over from this.value.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call returns a fresh instance bound to its own emitter. Any other non-zero variant
        // is rebuilt as variant 1.
        when (variant) {
            0 -> {
                val saver = entity as ProgressSaver
                val save: SettingsWriteLambda = SettingsWriteLambda(0, position, saver, completion as Continuation<Any?>?, completed)
                save.scope = value
                return save
            }
            in 20..27 -> {
                val save = SettingsWriteLambda(variant, entity, this.value, completion as Continuation<Any?>?)
                save.scope = value
                return save
            }
            else -> {
                val series = entity as SeriesItem
                // For example, variant 5 comes back as variant 1, which invokeSuspend still sends
                // to the series branch.
                val save: SettingsWriteLambda = SettingsWriteLambda(1, position, series, completion as Continuation<Any?>?, completed)
                save.scope = value
                return save
            }
        }
    }

    public override fun invoke(receiver: Any?, completion: Any?): Any? {
        val emitter = receiver as Emitter
        val continuation = completion as Continuation<*>
        // Result.success(Unit) is only checked for failure by each branch; it carries no data.
        return (create(emitter, continuation) as SettingsWriteLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                val emitter = scope as Emitter
                // A failed result is rethrown before anything is emitted, so no partial write
                // happens.
                result.throwOnFailure()
                val saver = entity as ProgressSaver
                // Negative positions are clamped: -500 is written as 0, while 1200 stays 1200.
                emitter.emit(saver.positionKey, position.coerceAtLeast(0L))
                emitter.emit(saver.completedKey, completed)
                return Unit
            }
            // 20 to 27 store a layout choice by its enum name.
            20 -> return writeLayoutChoice(result, LayoutPreferenceDataStore.CONTINUE_WATCHING_CARD_STYLE)
            21 -> return writeLayoutChoice(result, LayoutPreferenceDataStore.CONTINUE_WATCHING_SORT_MODE)
            24 -> return writeLayoutChoice(result, LayoutPreferenceDataStore.DETAIL_IMDB_RATINGS_VISIBILITY)
            25 -> return writeLayoutChoice(result, LayoutPreferenceDataStore.EPISODE_OPTIONS_OVERLAY_STYLE)
            26 -> return writeLayoutChoice(result, LayoutPreferenceDataStore.FOCUSED_POSTER_BACKDROP_TRAILER_PLAYBACK_TARGET)
            27 -> return writeLayoutChoice(result, LayoutPreferenceDataStore.HOME_IMDB_RATINGS_VISIBILITY)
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

    private fun writeLayoutChoice(result: Result<Any?>, key: androidx.datastore.preferences.core.Preferences.Key<String>): Any? {
        val emitter = scope as Emitter
        result.throwOnFailure()
        // Stores the constant's name string, not its ordinal; a non-Enum value makes the cast
        // throw.
        emitter.emit(key, (value as Enum<*>).name)
        return Unit
    }
}
