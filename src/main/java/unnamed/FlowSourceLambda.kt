/*
 * A suspend lambda taking a flow collector and an input value builds one flow, chosen by caseIndex
 * and made from source and input, and forwards all of that flow's values into the collector. There
 * are eleven numbered branches plus a fallback. invoke creates a fresh instance for each call,
 * stores the collector and input on it, and runs invokeSuspend from label 0. invokeSuspend builds
 * the flow, clears the stored arguments, sets label 1 and starts emitAll. If emitAll suspends, the
 * later resume re-enters at label 1 and only finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

/**
 * caseIndex selects the branch and source is the object that branch casts and reads; both are
 * copied into every instance that invoke creates.
 */
class FlowSourceLambda(
    val caseIndex: Int,
    val source: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion), Function3<FlowCollector<Any?>, Any?, Continuation<Any?>, Any?> {

    /**
     * label is 0 before the flow is built and 1 once emitAll has started; any other value throws.
     */
    var label: Int = 0
    /**
     * collector and input hold the invoke arguments only until the flow is built, and are set to
     * null before emitting.
     */
    var collector: FlowCollector<Any?>? = null
    var input: Any? = null

    /**
     * Creating a new instance gives each call its own label, collector and input, so this
     * instance's state is never modified by invoke.
     */
    override fun invoke(p1: FlowCollector<Any?>, p2: Any?, p3: Continuation<Any?>): Any? {
        val lambda = FlowSourceLambda(caseIndex, source, p3)
        lambda.collector = p1
        lambda.input = p2
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // 0: build the source flow and start emitting it; 1: resumed after emitAll finished
        when (label) {
            // Rethrows a failure passed in at start, before any flow is built.
            0 -> result.getOrThrow()
            1 -> {
                // When emitAll completes after a suspension, this rethrows any exception from the
                // collection; otherwise the lambda ends with Unit.
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // collector is non-null only between invoke and the clearing step below, so the !! would
        // throw if this point were reached after that.
        val currentCollector = collector!!
        val flow: Flow<Any?> = when (caseIndex) {
            0 -> {
                val store = source as CollectionsDataStore
                // input must be a Number; toInt truncates, so 3.9 becomes profile 3.
                val profileId = (input as Number).toInt()
                val data = (store.settings.scoped(profileId, "collections") as ScopedDataStore<Any?>).data
                MappedDataFlow(data, store, 2)
            }
            
            1 -> {
                val store = source as DebridSettingsStore
                val profileId = (input as Number).toInt()
                val data = (store.settings.scoped(profileId, "debrid_settings") as ScopedDataStore<Any?>).data
                MappedDataFlow(data, store, 3)
            }
            
            2 -> {
                val includeEnabled = input as Boolean
                // When the flag is false, source is not touched and the collector gets one empty
                // list.
                if (includeEnabled) (source as EnumValueProvider).provideFlow() else flowOf(emptyList<Any?>())
            }
            
            3 -> {
                val store = source as MdbListSettingsDataStore
                val profileId = (input as Number).toInt()
                val data = (store.settings.scoped(profileId, "mdblist_settings") as ScopedDataStore<Any?>).data
                MappedDataFlow(data, store, 7)
            }
            
            4 -> {
                val vm = source as DetailViewModel
                val preview = input as MetaPreview?
                if (preview == null) flowOf(Pair(false, false)) else {
                    // Comparison ignores case, so "Series" or "TV" take the first combine and
                    // "movie" takes the second.
                    if (preview.apiType.equals("series", true) || 
                        preview.apiType.equals("tv", true) || 
                        preview.apiType.equals("anime", true)) {
                        combine(
                            (vm.libraryRepository as LibraryRepositoryImpl).observeMembership(preview.id, preview.apiType),
                            vm.metaSource.metaFlow,
                            PreviewLambda(preview, null)
                        )
                    } else {
                        combine(
                            (vm.libraryRepository as LibraryRepositoryImpl).observeMembership(preview.id, preview.apiType),
                            WatchProgressRepository2.observe(vm.streams, preview.id, preview.imdbId),
                            ComboLambda(2)
                        )
                    }
                }
            }
            
            5 -> {
                val loader = source as ResolverLoader
                val profileId = (input as Number).toInt()
                val flows = (loader.keys as Iterable<String>).map<String, Flow<Any?>> { key ->
                    val data = (loader.settings.scoped(profileId, key) as ScopedDataStore<Any?>).data
                    KeyedDataFlow(data, key, loader, 1)
                }.toTypedArray()
                // distinctUntilChanged drops consecutive equal values, then drop(1) skips the
                // first remaining one; combined values A, A, B reach the collector only as B.
                CombinedFlowArray(flows, profileId).distinctUntilChanged().drop(1)
            }
            
            6 -> {
                val profileId = (input as Number).toInt()
                val homeSource = source as HomeStateSource
                // combine emits nothing until each of the three flows has produced a value, then
                // emits again whenever any of them changes.
                combine(homeSource.itemsHolder.items, homeSource.progressHolder.progress, homeSource.flowHolder.flow, LatestIndexLambda(profileId, null))
            }
            
            7 -> {
                val store = source as StreamBadgeSettingsDataStore
                val profileId = (input as Number).toInt()
                (store.settings.scoped(profileId, "stream_badge_settings") as ScopedDataStore<Any?>).data
                    .onStart(StartFlowLambda(store, profileId, null, 4))
            }
            
            8 -> {
                val store = source as TmdbSettingsDataStore
                val profileId = (input as Number).toInt()
                val data = (store.settings.scoped(profileId, "tmdb_settings") as ScopedDataStore<Any?>).data
                MappedDataFlow(data, store, 14)
            }
            
            9 -> {
                val store = source as TrailerSettingsDataStore
                val profileId = (input as Number).toInt()
                val data = (store.settings.scoped(profileId, "trailer_settings") as ScopedDataStore<Any?>).data
                MappedDataFlow(data, store, 15)
            }
            
            10 -> {
                val store = source as ItemEntry
                val profileId = (input as Number).toInt()
                val data = (store.settings.scoped(profileId, "trakt_auth_store") as ScopedDataStore<Any?>).data
                MappedDataFlow(data, store, 16)
            }
            
            else -> {
                val profileId = (input as Number).toInt()
                val series = source as SeriesItem
                // The fallback covers every caseIndex outside 0 through 10.
                series.pageFlow(profileId)
            }
        }
        
        // Clearing these fields keeps the collector and input from being held through the whole
        // emission, and setting label 1 first makes any later resume take the finishing branch.
        collector = null
        input = null
        label = 1
        val emitFlow: suspend FlowCollector<Any?>.() -> Unit = { emitAll(flow) }
        // A suspended emitAll returns COROUTINE_SUSPENDED to the caller; a flow that completes
        // without suspending falls through to Unit.
        if (emitFlow.startCoroutineUninterceptedOrReturn(currentCollector, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
