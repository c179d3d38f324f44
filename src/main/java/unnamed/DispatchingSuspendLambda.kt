/*
 * Runs one of eight small coroutine bodies from a single suspend lambda class: caseId selects the
 * body and payload carries the object that body works on. invoke builds a fresh instance through
 * create, copying caseId and payload, and runs invokeSuspend on that copy with a successful Unit
 * result. invokeSuspend returns each body's value directly, which is Unit except in case 6, where
 * it is the loader's resolved result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.HomeLayout
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okio.blackholeSink
import okio.buffer

// One suspend lambda class for several bodies; caseId picks the body and payload is its captured value.
class DispatchingSuspendLambda(
    val caseId: Int,
    val payload: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts payload back to the type its body expects, so a payload of the wrong type
     * fails here with ClassCastException. Any caseId outside 0 to 6 is rebuilt as case 7.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (caseId) {
            0 -> DispatchingSuspendLambda(0, payload as Job, completion as Continuation<Any?>)
            1 -> DispatchingSuspendLambda(1, payload as DiskCacheJournal, completion as Continuation<Any?>)
            2 -> DispatchingSuspendLambda(2, payload as HomeUiState, completion as Continuation<Any?>)
            3 -> DispatchingSuspendLambda(3, payload as HomeCatalogViewModel, completion as Continuation<Any?>)
            4 -> DispatchingSuspendLambda(4, payload as MainActivity, completion as Continuation<Any?>)
            5 -> DispatchingSuspendLambda(5, payload as ProgressPolicy, completion as Continuation<Any?>)
            6 -> DispatchingSuspendLambda(6, payload as DeferredLoader, completion as Continuation<Any?>)
            else -> DispatchingSuspendLambda(7, payload as Function0<*>, completion as Continuation<Any?>)
        } as Continuation<Unit>

    /**
     * create ignores the first argument, so only the continuation from p2 reaches the new
     * instance.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as DispatchingSuspendLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows the exception if this lambda is resumed with a failure, before any body runs.
        result.getOrThrow()
        return when (caseId) {
            0 -> { (payload as Job).start(); Unit }
            1 -> {
                val journal = payload as DiskCacheJournal
                synchronized(journal.lock) {
                    // Returning here leaves both the synchronized block and invokeSuspend, so an
                    // inactive or closing journal gets neither a snapshot nor a rebuild.
                    if (!journal.active || journal.closing) return Unit

                    try {
                        journal.writeSnapshot()
                    } catch (e: IOException) {
                        journal.writeFailed = true
                    }

                    // Rebuild once enough redundant operations have piled up
                    try {
                        if (journal.redundantOpCount >= 2000) {
                            journal.rebuild()
                        }
                    } catch (e: IOException) {
                        journal.rebuildFailed = true
                        // After a failed rebuild, later journal writes go to an okio blackhole
                        // sink and are discarded.
                        journal.journalWriter = blackholeSink().buffer()
                    }
                }
                Unit
            }
            2 -> {
                val state = payload as HomeUiState
                if (state.layout != HomeLayout.MODERN) {
                    ActiveSettings.current = null
                }
                Unit
            }
            3 -> {
                val viewModel = payload as HomeCatalogViewModel
                if (viewModel.loadStatus.value != CosecantComparator) viewModel.loadStatus.value = CosecantComparator
                Unit
            }
            4 -> {
                val activity = payload as MainActivity
                val registration = activity.deviceSessionRegistration
                // The observer runs in its own coroutine on the registration's scope, so this body
                // does not wait for it. The sync is then scheduled to start after 2.5 s and repeat
                // every 2 minutes.
                registration.scope.launch {
                    registration.observeRegistrationDebugNotices()
                }
                activity.startupSyncService.schedule(initialDelayMs = 2_500L, intervalMs = 120_000L, reason = "foreground")
                Unit
            }
            5 -> { ProgressPolicy.reset(payload as ProgressPolicy); Unit }
            6 -> {
                val loader = payload as DeferredLoader
                // The resolved value is both stored on the loader and returned as this lambda's
                // result.
                loader.result = ProviderResolver.resolve(loader.source, loader.fallback)
                loader.result
            }
            else -> { (payload as Function0<*>).invoke(); Unit }
        }
    }
}
