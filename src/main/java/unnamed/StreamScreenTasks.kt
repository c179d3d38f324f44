/*
 * Runs one of eighteen short jobs, chosen by label: text measurement, subtitle loading, preference
 * clearing, JSON decoding, draining an HTTP body, and state updates. invoke calls create to get a
 * fresh instance bound to the given continuation, then runs invokeSuspend immediately. For labels
 * 2, 3, 6, 7, 8, 12, 14, 16 and 17, create puts the call's first argument into scope. The other
 * labels keep the captured scope. No branch suspends, so each one returns its value, null or Unit
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.graphics.Paint
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.TmdbSettings
import java.util.AbstractMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * Suspend lambdas shared by several screens; [label] selects which body runs.
 * [scope] holds the lambda argument or first captured value, [settingsRepo] the second captured value.
 */
class StreamScreenTasks(
    val label: Int,
    var scope: Any?,
    val settingsRepo: Any?,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<Any?, Any?, Any?> {
    /**
     * scope starts as null; create fills it for the labels that take the call argument.
     */
    constructor(label: Int, settingsRepo: Any?, completion: Continuation<*>?) :
        this(label, null, settingsRepo, completion)

    /**
     * Builds a label 9 task with list in scope and function in settingsRepo, so running it calls
     * function(list).
     */
    constructor(list: List<*>?, function: kotlin.jvm.functions.Function1<*, *>?, completion: Continuation<*>?) :
        this(9, list, function, completion)

    /**
     * Labels whose branch reads the call argument get it as scope; the others ignore value. Any
     * label outside 0 to 16 becomes 17.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (label) {
            0 -> StreamScreenTasks(0, scope, settingsRepo, completion)
            1 -> StreamScreenTasks(1, scope, settingsRepo, completion)
            2 -> StreamScreenTasks(2, settingsRepo, completion).also { it.scope = value }
            3 -> StreamScreenTasks(3, settingsRepo, completion).also { it.scope = value }
            4 -> StreamScreenTasks(4, scope, settingsRepo, completion)
            5 -> StreamScreenTasks(5, scope, settingsRepo, completion)
            6 -> StreamScreenTasks(6, settingsRepo, completion).also { it.scope = value }
            7 -> StreamScreenTasks(7, settingsRepo, completion).also { it.scope = value }
            8 -> StreamScreenTasks(8, settingsRepo, completion).also { it.scope = value }
            9 -> StreamScreenTasks(9, scope, settingsRepo, completion)
            10 -> StreamScreenTasks(10, scope, settingsRepo, completion)
            11 -> StreamScreenTasks(11, scope, settingsRepo, completion)
            12 -> StreamScreenTasks(12, settingsRepo, completion).also { it.scope = value }
            13 -> StreamScreenTasks(13, scope, settingsRepo, completion)
            14 -> StreamScreenTasks(14, settingsRepo, completion).also { it.scope = value }
            15 -> StreamScreenTasks(15, scope, settingsRepo, completion)
            16 -> StreamScreenTasks(16, settingsRepo, completion).also { it.scope = value }
            else -> StreamScreenTasks(17, settingsRepo, completion).also { it.scope = value }
        }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as StreamScreenTasks).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                val list = scope as List<String>
                val entry = settingsRepo as ListEntry
                val iterator = list.iterator()
                // An empty list gives null instead of a width.
                if (!iterator.hasNext()) return null
                // Starts with the first string's width and keeps the largest, so widths 12, 30 and
                // 18 give 30.
                var maxWidth = ThemeDefaults.measureTextWidth(paint, iterator.next(), entry)
                while (iterator.hasNext()) { maxWidth = maxOf(maxWidth, ThemeDefaults.measureTextWidth(paint, iterator.next(), entry)) }
                return maxWidth
            }
            // Passes the first captured string, together with the subtitle's url, to loadSubtitle.
            1 -> return SubtitleHelper.loadSubtitle(scope as String, (settingsRepo as Subtitle).url)
            2 -> {
                // Publishes the received map as the controller's mapState value.
                val map = scope as Map<*, *>
                (settingsRepo as ProfileSwitchController).mapState.value = map
                return Unit
            }
            3 -> {
                val editor = scope as PreferenceEditor
                editor.remove((settingsRepo as StringListStore).key)
                return Unit
            }
            4 -> {
                val items = scope as java.util.ArrayList<CategoryItem>
                val selected = settingsRepo as ObservableValue<SettingsCategory>
                // Keeps the selected category when any item already has it. Otherwise it switches
                // to the first item's category, or to APPEARANCE when the list is empty. With
                // items [A, B] and C selected, A is chosen.
                if (items.any { it.category == selected.value }) return Unit
                val first = items.firstOrNull()
                val category: SettingsCategory = first?.category ?: SettingsCategory.APPEARANCE
                selected.value = category
                return Unit
            }
            5 -> {
                val json = (scope as WatchStateStore).json
                val text = settingsRepo as String
                return json.decode(WatchState.serializer(), text)
            }
            6 -> {
                val editor = scope as PreferenceEditor
                editor.remove((settingsRepo as StreamBadgeSettingsHolder).key)
                return Unit
            }
            7 -> {
                val editor = scope as PreferenceEditor
                // Here settingsRepo is the key itself, not a holder of one.
                editor.remove(settingsRepo as PreferenceKey)
                return Unit
            }
            8 -> {
                // The launching scope; isActive is checked before every read, so cancelling it
                // stops the loop.
                val activeScope = scope as CoroutineScope
                try {
                    // OkHttp's execute is synchronous and blocks this thread until the response
                    // headers arrive.
                    val response = (settingsRepo as Call).execute()
                    // use closes the response, and with it the body, even when reading throws.
                    response.use {
                        if (response.isSuccessful) {
                            val stream = response.body?.byteStream()
                            // The 16384-byte buffer is only scratch space; the bytes read are
                            // dropped, so the loop just pulls the whole body through.
                            val buffer = ByteArray(16384)
                            // Stops when read returns -1, when there is no body (treated as -1),
                            // or once the scope is no longer active.
                            while (activeScope.isActive && (stream?.read(buffer) ?: -1) != -1) { /* read until the body ends or the scope is cancelled */ }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, including a cancelled call, is logged here and not rethrown,
                    // so the branch still returns Unit.
                    DebugLog.logDebug("Preload background HTTP request cancelled or failed: ", e.message, "StreamScreenViewModel")
                }
                return Unit
            }
            // settingsRepo holds the function and scope holds the list, as set by the list
            // constructor.
            9 -> {
                (settingsRepo as kotlin.jvm.functions.Function1<List<*>?, Unit>).invoke(scope as List<*>?)
                return Unit
            }
            10 -> {
                val step = settingsRepo as ObservableValue<SubtitleSyncStep>
                // A non-null Long in scope moves the step to PICK_LINE; null moves it to
                // WAIT_FOR_SYNC.
                val nextStep = if ((scope as Long?) != null) SubtitleSyncStep.PICK_LINE else SubtitleSyncStep.WAIT_FOR_SYNC
                val spacing = SubtitleOverlayKt.sectionSpacing
                step.value = nextStep
                return Unit
            }
            11 -> {
                // The SizeSpec's handler is cast to TextTargetImpl, and the text is submitted to
                // it.
                val target = (scope as SizeSpec).handler as TextTarget
                val text = settingsRepo as String
                (target as TextTargetImpl).submit(text)
                return Unit
            }
            12 -> {
                val settings = scope as TmdbSettings
                val stateFlow = (settingsRepo as TmdbSettingsStateHolder).state
                // Compare-and-set loop: it reads the current state, builds a TmdbSettingsState
                // from settings, and retries if another writer changed the state in between.
                while (true) {
                    val current = stateFlow.value
                    val enabled = settings.enabled
                    val modernHomeEnabled = settings.modernHomeEnabled
                    val enrichContinueWatching = settings.enrichContinueWatching
                    val language = settings.language
                    val useArtwork = settings.useArtwork
                    val useBasicInfo = settings.useBasicInfo
                    val useDetails = settings.useDetails
                    val useCredits = settings.useCredits
                    val useProductions = settings.useProductions
                    val useNetworks = settings.useNetworks
                    val useEpisodes = settings.useEpisodes
                    val useTrailers = settings.useTrailers
                    val useMoreLikeThis = settings.useMoreLikeThis
                    val useCollections = settings.useCollections
                    if (stateFlow.compareAndSet(current, TmdbSettingsState(enabled, modernHomeEnabled, enrichContinueWatching, language, useArtwork, useBasicInfo, useDetails, useCredits, useProductions, useNetworks, useEpisodes, useTrailers, useMoreLikeThis, useCollections))) break
                }
                return Unit
            }
            13 -> {
                val repository = scope as TraktRepository
                // Launches TimeoutTask with label 28 on the repository's own scope and returns
                // without waiting for it.
                repository.coroutineScope.launch(block = TimeoutTask(28, repository, settingsRepo as String, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            14 -> {
                val editor = scope as PreferenceEditor
                editor.remove((settingsRepo as KeyedSettingsHolder).key)
                return Unit
            }
            15 -> {
                val id = settingsRepo as String
                val updater = scope as WatchNextUpdater
                try {
                    // Removes id from the store, then removes the keys that SwitchLambda5(id, 16)
                    // accepts; the Boolean tells whether any key was removed.
                    updater.store.remove(id)
                    val keys = (updater.keyMap as AbstractMap<Any?, Any?>).keys
                    return keys.removeAll(SwitchLambda5(id, 16))
                } catch (e: Exception) {
                    // An exception from either removal is not rethrown, and the branch returns
                    // Unit in place of the Boolean.
                    return Unit
                }
            }
            16 -> {
                val editor = scope as PreferenceEditor
                // Clears the ProgressMerger key and both source keys, then writes 1 under
                // ProgressMerger.secondKey, all through the same editor.
                editor.remove(ProgressMerger.firstKey)
                val source = settingsRepo as CollectionFlowSource
                editor.remove(source.firstKey)
                editor.remove(source.secondKey)
                editor.set(ProgressMerger.secondKey, 1)
                return Unit
            }
            else -> {
                // Label 17 and any unlisted label: removes all three keys of the PagedFlowSource.
                val editor = scope as PreferenceEditor
                val source = settingsRepo as PagedFlowSource
                editor.remove(source.firstKey)
                editor.remove(source.secondKey)
                editor.remove(source.thirdKey)
                return Unit
            }
        }
    }
}
