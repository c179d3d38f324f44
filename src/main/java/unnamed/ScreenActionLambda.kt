/*
 * Runs one of twenty-four actions, picked by caseId, when this no-argument function is called:
 * cases 0 to 22 each have their own branch, and every other caseId falls to the last one. The four
 * constructors store the same four generic slots in different parameter orders, so a caller must
 * place each value in the slot its case later casts it from. A wrong type only shows up as a
 * ClassCastException when the function is invoked. Most branches write into MutableState slots,
 * launch coroutines or call callbacks and return Unit, while cases 3, 9, 10, 12, 13 and 14 return
 * a computed value instead.
 */
package unnamed

import com.sysalin.tv.domain.model.ContentType
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.RandomEpisodePicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScreenActionLambda : () -> Any?
{
    /**
     * Selects the branch in invoke; it is fixed at construction and read on every call, so one
     * instance always performs the same action.
     */
    val caseId: Int
    /**
     * The four slots have no fixed meaning: each case casts them to its own types, and the
     * parameter order of the constructor used decides which argument lands in which slot.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(caseId: Int, fourth: MutableState<Any?>, first: Any?, second: Any?, third: Any?) {
        this.caseId = caseId
        this.fourth = fourth
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Takes the four slots in plain order with no MutableState typing, so any value can go into
     * any slot.
     */
    constructor(caseId: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Here caseId comes last, and the second and fourth slots must be MutableState values; each
     * parameter still goes to the field of the same name.
     */
    constructor(first: Any?, fourth: MutableState<Any?>, second: MutableState<Any?>, third: Any?, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, fourth: MutableState<Any?>, third: MutableState<Any?>, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    /**
     * result, activity and found are shared across branches. result starts false, and case 12
     * returns it unchanged as its false answer. found stays null until case 3 or case 20 assigns
     * it.
     */
    override fun invoke(): Any? {
        var result = false
        var activity: Activity? = null
        var found: Any? = null
        when (caseId) {
            0 -> {
                val service = first as AddonCollectionRepository
                val onDismiss = second as ConfirmCallback?
                val focus = third as FocusRequester
                val state = fourth as MutableState<Any?>
                // Confirms the pending action, closes the dialog by setting the state to false and
                // cancels the optional callback. Only then is focus requested on the third slot,
                // so focus returns after the dialog is gone.
                service.confirm()
                state.value = false
                if (onDismiss != null) {
                    (onDismiss as Cancellable).cancel()
                }
                val defaultRequester = FocusRequester.Default
                focus.requestFocus()
                return Unit
            }
            1 -> {
                val dispatcher = first as SearchDispatcher
                val onSearch = second as () -> Unit
                val active = third as ReadableState<Any?>
                val query = fourth as MutableState<Any?>
                // Nothing is dispatched while the active flag is true. The query must hold a
                // String, since a null value fails the cast.
                if (!(active.value as Boolean)) {
                    dispatcher.dispatch(query.value as String, onSearch)
                }
                return Unit
            }
            2 -> {
                val scope = first as CoroutineScope
                val sync = second as CollectionsViewModel
                val context = third as Context
                val state = fourth as MutableState<Any?>
                // Launches collection action 13 in the given scope and returns at once, without
                // waiting for the coroutine to finish.
                scope.launch(block = CollectionActionLambda(sync, context, state, null, 13) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            3 -> {
                val folders = first as CarouselState
                val picker = second as IntProvider
                val collection = third as Collection
                val map = fourth as Map<*, *>
                // Collects the index of each item currently laid out in the carousel; the list is
                // presized from the item count when the visible items form a Collection.
                val items = folders.layoutInfo().visibleItems as Iterable<CollectionItem>
                val list = ArrayList<Int>(if (items is kotlin.collections.Collection<*>) items.size else 10)
                for (item in items) {
                    list.add((item as CollectionItemData).index)
                }
                val saved = picker.intValue
                var number: Number? = saved
                // The saved index is used only if that item is visible; otherwise the first
                // visible index is taken. With visible indices [4, 5, 6] and a saved index of 2,
                // index 4 is chosen.
                if (!list.contains(saved)) {
                    number = null
                }
                if (number == null) {
                    number = list.firstOrNull()
                }
                if (number != null) {
                    val index = number.toInt()
                    // getOrNull lets an index past the end of the folder list fall through to the
                    // default requester instead of throwing.
                    val folder: CollectionFolder? = collection.folders.getOrNull(index)
                    if (folder != null) {
                        found = map[IdFormatter.folderKey(collection, folder)] as FocusRequester?
                    }
                    if (found != null) {
                        return found
                    }
                }
                // Reached when no items are visible, the folder is missing, or the map holds no
                // requester under that folder's key.
                found = FocusRequester.Default
                return found
            }
            4 -> {
                val type = first as ContentType
                val items = second as java.util.ArrayList<*>
                val onType = third as (ContentType) -> Unit
                val state = fourth as MutableState<Any?>
                val episode = ContentType.EPISODE
                // Only an EPISODE type with a non-empty item list sets the state to true. Every
                // other case calls onType with EPISODE rather than with the incoming type.
                if (type == episode && !items.isEmpty()) {
                    state.value = true
                } else {
                    onType.invoke(episode)
                }
                return Unit
            }
            5 -> {
                val dialog = first as DialogController
                val onDismiss = second as ConfirmCallback?
                val onConfirm = third as (List<String>) -> Unit
                val state = fourth as MutableState<Any?>
                // The dialog is reset and the optional callback cancelled before the text is
                // parsed, so both happen even if parsing throws.
                DialogController.reset(dialog)
                if (onDismiss != null) {
                    (onDismiss as Cancellable).cancel()
                }
                // The text is split on both newlines and commas, so "a,b\nb" gives three pieces,
                // a, b and b, before each passes through TextListHelper.addEntry. Blank entries
                // are then dropped, and distinct removes exact repeats while keeping first-seen
                // order.
                val parts: Iterable<String> = (state.value as String).split('\n', ',')
                val list = ArrayList<Any?>(if (parts is kotlin.collections.Collection<*>) parts.size else 10)
                for (s in parts) {
                    TextListHelper.addEntry(s, list)
                }
                val nonBlank = ArrayList<String>()
                for (entry in list) {
                    if (!(entry as String).isBlank()) {
                        nonBlank.add(entry)
                    }
                }
                onConfirm.invoke(nonBlank.distinct())
                return Unit
            }
            6 -> {
                val picker = first as RandomEpisodePicker?
                val enabled = fourth as MutableState<Any?>
                val flag = second as MutableState<Any?>
                val target = third as MutableState<Any?>
                // A new pick is made only while enabled is false; a null picker stores null into
                // the target.
                if (!(enabled.value as Boolean)) {
                    target.value = picker?.pick(flag.value as Boolean)
                }
                return Unit
            }
            7 -> {
                val onSelect = first as (Any?, Any?, Any?) -> Unit
                val preview = second as MetaPreview
                val option = third as ItemAction
                val state = fourth as MutableState<Any?>
                // The callback receives the preview's id and apiType together with the action's
                // id, and the state is cleared only after it returns.
                onSelect.invoke(preview.id, preview.apiType, option.actionId)
                state.value = null
                return Unit
            }
            8 -> {
                val addon = first as AddonService
                val onDone = second as () -> Unit
                val active = third as ReadableState<Any?>
                val query = fourth as MutableState<Any?>
                // Same guard as case 1: the addon is added only while the active flag is false,
                // and the query must be a non-null String.
                if (!(active.value as Boolean)) {
                    addon.add(query.value as String, onDone)
                }
                return Unit
            }
            9 -> {
                val flag = first as ReadableState<Any?>
                val pair = second as ReadableState<Any?>
                val altHeading = third as String?
                val altCaption = fourth as String?
                val selected = flag.value as Boolean
                val value = pair.value as Pair<*, *>
                val primary = value.component1() as String?
                val secondary = value.component2() as String?
                val heading = if (!selected) primary else altHeading
                val detail = if (!selected) secondary else found
                val caption = if (!selected) primary else altCaption
                return Triple(heading, detail, caption)
            }
            10 -> {
                val primaryState = fourth as MutableState<Any?>
                val preferState = first as MutableState<Any?>
                val allowState = second as MutableState<Any?>
                val overrideState = third as MutableState<Any?>
                var value = primaryState.value as StreamState?
                val preferOverride = preferState.value as Boolean
                val allowOverride = allowState.value as Boolean
                val candidate = overrideState.value as StreamState?
                if (candidate != null) {
                    val stream = candidate.stream
                    if (stream != null) {
                        val url = stream.url
                        if (url != null && !url.isBlank()) {
                            result = true
                        }
                    }
                }
                // With preferOverride set and a usable url, the candidate wins. Otherwise
                // allowOverride alone lets any non-null candidate through, even one without a url.
                // For example, prefer true, allow false and a blank-url candidate leaves the
                // primary value as the one returned.
                if (preferOverride && result) {
                    if (candidate != null) {
                        value = candidate
                    }
                } else if (allowOverride && candidate != null) {
                    value = candidate
                }
                return value
            }
            11 -> {
                val flag = first as ReadableState<Any?>
                val text = second as String?
                val state = fourth as MutableState<Any?>
                val target = third as MutableState<Any?>
                // Both a true flag and non-null text are needed to store the text in the third
                // slot. Otherwise the fourth slot is cleared, and the target keeps its value.
                if (flag.value as Boolean && text != null) {
                    target.value = text
                } else {
                    state.value = null
                }
                return Unit
            }
            12 -> {
                val state = fourth as MutableState<Any?>
                val currentStream = first as () -> StreamState
                val canPlay = second as () -> Boolean
                val canShow = third as () -> Boolean
                // Returns true only when the state is false, the current stream is loaded, and
                // both canPlay and canShow return true; every other case returns result, which is
                // still false. A true state short-circuits, so none of the three functions is
                // called.
                return if (state.value as Boolean || (!currentStream().isLoaded || !canPlay() || !canShow())) result else true
            }
            13 -> {
                val state = fourth as MutableState<Any?>
                val flag = first as MutableState<Any?>
                val key = second as MutableState<Any?>
                val counts = third as CountMap
                // Returns true when the state is true and either the flag is also true, or the key
                // is non-null with a count above zero. A key absent from counts is treated as
                // zero, so it gives false.
                if (state.value as Boolean) {
                    if (!(flag.value as Boolean)) {
                        val value = key.value as String?
                        if (value != null) {
                            val count = counts.get(value) as Int?
                            if ((if (count != null) count else 0) > 0) {
                                result = true
                            }
                        }
                    } else {
                        result = true
                    }
                }
                return result
            }
            14 -> {
                val primaryState = first as ReadableState<Any?>
                val carousel = second as CarouselState
                val resetState = fourth as MutableState<Any?>
                val overrideState = third as MutableState<Any?>
                var value = primaryState.value as StreamState
                val scrolling = carousel.scrollState.isScrolling()
                val reset = resetState.value as Boolean
                val candidate = overrideState.value as StreamState?
                val candidateHasUrl = if (candidate != null && candidate.stream != null && candidate.stream!!.url != null && !candidate.stream!!.url!!.isBlank()) 1 else 0
                // Here result marks whether the primary state's own stream has a usable url.
                val stream = value.stream
                if (stream != null) {
                    val url = stream.url
                    if (url != null && !url.isBlank()) {
                        result = true
                    }
                }
                // While scrolling, a candidate with a usable url replaces the primary. Otherwise,
                // when reset is set, the primary is replaced by a StreamState.copyOf copy with a
                // null argument, except when the carousel is scrolling and the primary already has
                // a usable url; in that case the primary is returned unchanged.
                if (scrolling && candidateHasUrl != 0) {
                    value = candidate!!
                } else if ((!scrolling || candidateHasUrl != 0 || !result) && reset) {
                    value = StreamState.copyOf(value, null, 1017)
                }
                return value
            }
            15 -> {
                val invalidMessage = first as String?
                val onApply = second as (String) -> Unit
                val input = fourth as MutableState<Any?>
                val state = third as MutableState<Any?>
                // The input is trimmed first, so surrounding spaces never reach onApply; an empty
                // result skips validation and is applied as an empty string.
                val pattern = (input.value as String).trim()
                if (pattern.length > 0) {
                    // Reject input that does not compile as a regular expression.
                    val compiled = runCatching { Regex(pattern, RegexOption.IGNORE_CASE) }
                    // For a pattern that fails to compile, the error message is stored and onApply
                    // is not called. The compiled Regex is discarded either way, and onApply
                    // receives the trimmed text, not a Regex.
                    if (!compiled.isSuccess) {
                        state.value = invalidMessage
                        return Unit
                    }
                }
                onApply.invoke(pattern)
                return Unit
            }
            16 -> {
                val scope = first as CoroutineScope
                val statusState = fourth as MutableState<Any?>
                val activeState = second as MutableState<Any?>
                val controller = third as TorrentBufferController
                // The status is cleared and active set to false before SuspendTaskLambda case 22
                // is launched, so both states are reset before that coroutine first runs.
                statusState.value = null
                activeState.value = false
                scope.launch(block = SuspendTaskLambda(controller, statusState, activeState, null, 22) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            17 -> {
                val onRun = first as () -> Unit
                val dismiss = second as ConfirmCallback?
                val dialog = third as DialogController
                val state = fourth as MutableState<Any?>
                // onRun runs before the dialog state is closed and the callback cancelled; the
                // dialog is dismissed last, with 8, true and true passed to dismiss.
                onRun()
                state.value = false
                if (dismiss != null) {
                    (dismiss as Cancellable).cancel()
                }
                (dialog as DialogControllerImpl).dismiss(8, true, true)
                return Unit
            }
            18 -> {
                val status = first as AddonSyncRequest
                val list = second as List<*>
                val onDone = third as () -> Unit
                val state = fourth as MutableState<Any?>
                // DONE and PARTIAL both store the list size and call onDone. IN_PROGRESS and
                // FAILED leave everything as it is, and any other status throws
                // NoWhenBranchMatchedException.
                if (status == LoadStateKind.DONE) {
                    state.value = list.size
                    onDone()
                } else if (status == LoadStateKind.PARTIAL) {
                    state.value = list.size
                    onDone()
                } else if (status != LoadStateKind.IN_PROGRESS && status != LoadStateKind.FAILED) {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            19 -> {
                val state = fourth as MutableState<Any?>
                val pending = first as MutableState<Any?>
                val source = second as PlaybackSession
                val onPlay = third as (PlaybackItem) -> Unit
                // The flag is cleared first, and pending always ends up null. Only a non-null
                // pending item releases the session and is then passed to onPlay, in that order.
                state.value = false
                val value = pending.value as PlaybackItem?
                if (value != null) {
                    source.release()
                    onPlay(value)
                }
                pending.value = null
                return Unit
            }
            20 -> {
                val theme = first as ThemeViewModel
                val option = second as AppIconOption
                var context = third as Context
                (fourth as MutableState<Any?>).value = null
                // When applyIcon returns true, the app shuts itself down: the activity's task
                // affinity is finished if an activity can be found, and the process is killed in
                // either case. The Unit return below is therefore reached only when applyIcon
                // returns false.
                if (theme.iconManager.applyIcon(option)) {
                    // Unwrap context wrappers until the hosting activity is found.
                    while (true) {
                        if (context is Activity) {
                            activity = context
                            found = activity
                            break
                        }
                        // A context that is neither an Activity nor a ContextWrapper ends the walk
                        // with found still null, so finishAffinity is skipped.
                        if (context !is ContextWrapper) {
                            break
                        }
                        context = (context as ContextWrapper).baseContext
                    }
                    if (found != null) {
                        activity!!.finishAffinity()
                    }
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
                return Unit
            }
            21 -> {
                val monitor = first as ConnectionMonitor
                val state = fourth as MutableState<Any?>
                val pendingState = second as MutableState<Any?>
                val selectedState = third as MutableState<Any?>
                // Reconnection happens only when the status is not CONNECTED: the old connect job
                // is cancelled and dropped, and then ConnectionMonitorJob is launched in the
                // monitor's scope.
                if ((state.value as ConnectionState).status != ConnectionStatus.CONNECTED) {
                    val job = monitor.connectJob
                    if (job != null) {
                        job.cancel()
                    }
                    monitor.connectJob = null
                    ScopeProvider.scopeOf(monitor).launch(block = ConnectionMonitorJob(monitor, null) as suspend CoroutineScope.() -> Unit)
                }
                // Pending and selected are cleared on every call, connected or not.
                pendingState.value = null
                selectedState.value = null
                return Unit
            }
            22 -> {
                val controller = first as SyncController
                val state = fourth as MutableState<Any?>
                val pendingState = second as MutableState<Any?>
                val selectedState = third as MutableState<Any?>
                // When the status is not CONNECTED, both the poll job and the connect job are
                // cancelled and dropped. Credentials are then saved as null together with the
                // current settings, and the state flow is set to DISCONNECTED.
                if ((state.value as SyncState).status != SyncStatus.CONNECTED) {
                    val pollJob = controller.pollJob
                    if (pollJob != null) {
                        pollJob.cancel()
                    }
                    controller.pollJob = null
                    val connectJob = controller.connectJob
                    if (connectJob != null) {
                        connectJob.cancel()
                    }
                    controller.connectJob = null
                    val credentials = controller.api.credentials
                    credentials.save(null, credentials.settings.read())
                    val flow = controller.state
                    // Retry until the disconnected state is stored atomically.
                    while (true) {
                        val current = flow.value
                        val updated = SyncState.copyWith(current, SyncStatus.DISCONNECTED, false, false, false, null, null, null, null, 0, null, null, 498)
                        // compareAndSet fails if another writer changed the value after it was
                        // read. The loop then rebuilds the copy from the fresh value, so a
                        // concurrent update is not overwritten.
                        if (flow.compareAndSet(current, updated)) {
                            break
                        }
                    }
                }
                pendingState.value = null
                selectedState.value = null
                return Unit
            }
            else -> {
                // This branch serves caseId 23 and any other value outside 0 to 22.
                val review = first as MdbListConnectionViewModel
                val state = fourth as MutableState<Any?>
                val pendingState = second as MutableState<Any?>
                val selectedState = third as MutableState<Any?>
                // When not connected, the running sync job is cancelled and the ui state is reset
                // to a new MdbListTrackerAction. TrackerTaskLambda case 19 is then launched on
                // Dispatchers.IO with the session fetched beforehand.
                if (!(state.value as MdbListTrackerUiState).isConnected) {
                    val job = review.syncJob
                    if (job != null) {
                        job.cancel()
                    }
                    val session = review.repository.session()
                    review.uiState.value = MdbListTrackerAction()
                    ScopeProvider.scopeOf(review).launch(Dispatchers.IO, block = TrackerTaskLambda(19, review, session, null) as suspend CoroutineScope.() -> Unit)
                }
                // Pending and selected are cleared whether or not a sync was started.
                pendingState.value = null
                selectedState.value = null
                return Unit
            }
        }
    }
}
