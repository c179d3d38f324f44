// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import com.sysalin.tv.core.server.DebridFormatterSettings
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.normalizeDebridInstantPlaybackPreparationLimit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import androidx.compose.foundation.gestures.scrollBy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * One suspend lambda shared by thirty task bodies, chosen by taskType. customLabel and payload
 * hold the values each body works on, and their types differ per task. Any taskType above 28 runs
 * the last branch.
 */
class CoroutineTaskLambda(
    @JvmField val taskType: Int,
    @JvmField var customLabel: Any?,
    @JvmField val payload: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // State machine label; tasks 14 and 18 also carry their int argument in it.
    @JvmField
    var label: Int = 0

    constructor(taskType: Int, payload: Any?, completion: Continuation<Any?>?) : this(taskType, null, payload, completion)

    /**
     * Task 14 never suspends, so label is free to carry the preparation limit that invokeSuspend
     * stores.
     */
    constructor(initState: DebridSettingsStore, pendingState: Int, completion: Continuation<Any?>?) : this(14, null, initState, completion) {
        this.label = pendingState
    }

    /**
     * Task 18 never suspends, so label carries the fallback selection written when the current
     * selection is not in connectionState.
     */
    constructor(connectionState: List<Int>, previousState: Int, context: SelectionState, completion: Continuation<Any?>?) : this(18, connectionState, context, completion) {
        this.label = previousState
    }

    // Starts a suspending call with this lambda as its completion; yields COROUTINE_SUSPENDED or the call's result.
    private fun runSuspend(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Builds a fresh instance per start so each run has its own label and no resume state is
     * shared. Tasks 4, 5 and 14 take value, the receiver, as their customLabel. Tasks 14 and 18
     * copy label because it holds their argument, not a resume state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        if (taskType == 0) {
            return CoroutineTaskLambda(0, customLabel, payload, continuation)
        } else if (taskType == 1) {
            return CoroutineTaskLambda(1, customLabel, payload, continuation)
        } else if (taskType == 2) {
            return CoroutineTaskLambda(2, customLabel, payload, continuation)
        } else if (taskType == 3) {
            return CoroutineTaskLambda(3, customLabel, payload, continuation)
        } else if (taskType == 4) {
            val lambda = CoroutineTaskLambda(4, payload, continuation)
            lambda.customLabel = value
            return lambda
        } else if (taskType == 5) {
            val lambda = CoroutineTaskLambda(5, payload, continuation)
            lambda.customLabel = value
            return lambda
        } else if (taskType == 6) {
            return CoroutineTaskLambda(6, customLabel, payload, continuation)
        } else if (taskType == 7) {
            return CoroutineTaskLambda(7, customLabel, payload, continuation)
        } else if (taskType == 8) {
            return CoroutineTaskLambda(8, customLabel, payload, continuation)
        } else if (taskType == 9) {
            return CoroutineTaskLambda(9, customLabel, payload, continuation)
        } else if (taskType == 10) {
            return CoroutineTaskLambda(10, customLabel, payload, continuation)
        } else if (taskType == 11) {
            return CoroutineTaskLambda(11, customLabel, payload, continuation)
        } else if (taskType == 12) {
            return CoroutineTaskLambda(12, customLabel, payload, continuation)
        } else if (taskType == 13) {
            return CoroutineTaskLambda(13, customLabel, payload, continuation)
        } else if (taskType == 14) {
            val lambda = CoroutineTaskLambda(payload as DebridSettingsStore, label, continuation)
            lambda.customLabel = value
            return lambda
        } else if (taskType == 15) {
            return CoroutineTaskLambda(15, customLabel, payload, continuation)
        } else if (taskType == 16) {
            return CoroutineTaskLambda(16, customLabel, payload, continuation)
        } else if (taskType == 17) {
            return CoroutineTaskLambda(17, customLabel, payload, continuation)
        } else if (taskType == 18) {
            return CoroutineTaskLambda(customLabel as List<Int>, label, payload as SelectionState, continuation)
        } else if (taskType == 19) {
            return CoroutineTaskLambda(19, customLabel, payload, continuation)
        } else if (taskType == 20) {
            return CoroutineTaskLambda(20, customLabel, payload, continuation)
        } else if (taskType == 21) {
            return CoroutineTaskLambda(21, customLabel, payload, continuation)
        } else if (taskType == 22) {
            return CoroutineTaskLambda(22, customLabel, payload, continuation)
        } else if (taskType == 23) {
            return CoroutineTaskLambda(23, customLabel, payload, continuation)
        } else if (taskType == 24) {
            return CoroutineTaskLambda(24, customLabel, payload, continuation)
        } else if (taskType == 25) {
            return CoroutineTaskLambda(25, customLabel, payload, continuation)
        } else if (taskType == 26) {
            return CoroutineTaskLambda(26, customLabel, payload, continuation)
        } else if (taskType == 27) {
            return CoroutineTaskLambda(27, customLabel, payload, continuation)
        } else if (taskType == 28) {
            return CoroutineTaskLambda(28, customLabel, payload, continuation)
        } else {
            return CoroutineTaskLambda(29, customLabel, payload, continuation)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Runs a fresh copy made by create, not this instance, starting it with a successful Unit
        // result.
        return (create(p1, p2 as Continuation<*>) as CoroutineTaskLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Each branch sets label before a suspending call so a resume re-enters at the right step.
        // A label the branch does not expect throws IllegalStateException.
        val coroutine_suspended = COROUTINE_SUSPENDED
        if (taskType == 0) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                // Without a message there is nothing to clear, so the task returns without the
                // 3200 ms wait.
                if (((payload as MutableState2<*>).value as KeyboardState).message == null) {
                    return Unit
                }
                label = 1
                if (runSuspend { delay(3200L) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            val stateFlow = (customLabel as QueueSource).state
            // Compare-and-set retry: if another writer changes the state between the read and the
            // write, the copy is rebuilt from the newer value.
            while (true) {
                val value = stateFlow.value
                val newState = (value as KeyboardState).copy(message = null, messageVisible = false)
                if (stateFlow.compareAndSet(value, newState)) {
                    return Unit
                }
            }
        } else if (taskType == 1) {
            val str = customLabel as String
            val holder = payload as MutableState2<Any?>
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                holder.value = str
            } else {
                result.getOrThrow()
                // The write waits 5000 ms and happens only if the coroutine is not cancelled
                // during the delay. If the holder already has str, nothing is written.
                if (holder.value as String? != str) {
                    label = 1
                    if (runSuspend { delay(5000L) } === coroutine_suspended) {
                        return coroutine_suspended
                    }
                    holder.value = str
                }
            }
            return Unit
        } else if (taskType == 2) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val addonSource = (customLabel as QueueSource).addonSource
                val baseUrls = (payload as List<*>).map { (it as Addon).baseUrl }
                label = 1
                if (runSuspend { (addonSource as StreamRepository).setAddonUrls(baseUrls) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 3) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Tasks 3 and 28 return the callee's value, either directly or on resume here,
                // instead of Unit.
                return result.getOrThrow()
            }
            result.getOrThrow()
            label = 1
            return runSuspend { (customLabel as StreamRepository).fetchAddon(payload as String) }
        } else if (taskType == 4) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val scope = customLabel as ListenerScope
                val host = payload as ListenerHost
                label = 1
                // Activates the host's listener and stays suspended until cancelled.
                val suspended = runSuspend {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val slot = host.slot
                        val registration = slot.registration
                        registration.activate()
                        slot.current.set(SlotListener(slot, registration))
                        // Cancellation is the only way this suspension ends, and the handler
                        // undoes the registration.
                        continuation.invokeOnCancellation(ListenerCancelHandler(scope, host, 1))
                    }
                }
                if (suspended === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            // Cancellation throws instead of returning, so this marks the body as never finishing
            // normally.
            throw KotlinNothingValueException()
        } else if (taskType == 5) {
            val popup = payload as TrackingPopupView
            val state = label
            val coroutineScope: CoroutineScope
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                coroutineScope = customLabel as CoroutineScope
                result.getOrThrow()
                // This resume path repeats the in-loop position check for the frame that just
                // finished before waiting for the next one.
                val location = popup.anchorLocation
                if (popup.isAttachedToWindow) {
                    // getLocationOnScreen overwrites this same array, so the old coordinates must
                    // be read first. For example, an anchor moving from (100, 40) to (100, 52)
                    // triggers updatePosition.
                    val x = location[0]
                    val y = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    if (x != location[0] || y != location[1]) {
                        popup.updatePosition()
                    }
                }
            } else {
                result.getOrThrow()
                coroutineScope = customLabel as CoroutineScope
            }
            // Once per frame, repositions the popup when its anchor has moved on screen.
            while (coroutineScope.isActive) {
                val callback = EmptyFrameCallback.INSTANCE
                label = 1
                if (context[ClockContextElement.Key] != null) {
                    throw ClassCastException()
                }
                if (runSuspend { FrameClocks.of(context).withFrameNanos(callback) } === coroutine_suspended) {
                    return coroutine_suspended
                }
                val location = popup.anchorLocation
                // A detached popup is skipped for this frame but still polled on the next.
                if (!popup.isAttachedToWindow) {
                    continue
                }
                val x = location[0]
                val y = location[1]
                popup.anchorView.getLocationOnScreen(location)
                if (x == location[0] && y == location[1]) {
                    continue
                }
                popup.updatePosition()
            }
            return Unit
        } else if (taskType == 6) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val source = customLabel as EventSource
                val forwarder = SinkForwarder(payload as EventSink, 1)
                label = 1
                if (runSuspend { FlowCollection.collectTo(source, forwarder) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 7) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val flow = customLabel as Flow<*>
                val collector = TaggedCollector(payload as ValueTarget, 2)
                label = 1
                if (runSuspend { flow.collect(collector) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 8) {
            val editor = customLabel as CollectionEditor
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val repository = editor.homeRepository
                val list = (payload as Set<*>).toList()
                label = 1
                if (runSuspend { repository.saveOrder(list) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            // Refresh runs only after saveOrder has completed, on both the direct and the resumed
            // path.
            editor.refresher.refresh()
            return Unit
        } else if (taskType == 9) {
            val viewModel = customLabel as SearchViewModel
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val localStore = viewModel.localStore
                val str2 = payload as String
                label = 1
                val edited = DataStoreEdits.edit(LocalStore.dataStore(localStore), StoreUpdate(4, localStore, str2, null), this)
                // A finished edit is reduced to Unit, so only suspension leaves this branch early.
                if ((if (edited !== COROUTINE_SUSPENDED) Unit else edited) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            viewModel.events.notifyUpdated()
            return Unit
        } else if (taskType == 10) {
            val appContext = payload as Context
            val viewModel = customLabel as SearchViewModel
            val uiState = viewModel.uiState
            val state = label
            var failure: Exception? = null
            var fetched: Any? = null
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A failure thrown while suspended arrives through result and goes to the same
                // error handling as a direct throw.
                try {
                    fetched = result.getOrThrow()
                } catch (e: Exception) {
                    failure = e
                }
            } else {
                // Marks the state as loading before the fetch, so the UI shows progress while the
                // request runs on the IO dispatcher.
                result.getOrThrow()
                while (true) {
                    val value = uiState.value
                    if (uiState.compareAndSet(value, (value as SearchUiState).copy(isLoadingCode = true, codeError = null))) {
                        break
                    }
                }
                try {
                    val io = Dispatchers.IO
                    val request = CodeRequest(viewModel, appContext, null, 1)
                    label = 1
                    fetched = runSuspend { withContext(io, request as suspend CoroutineScope.() -> Any?) }
                    if (fetched === coroutine_suspended) {
                        return coroutine_suspended
                    }
                } catch (e: Exception) {
                    failure = e
                }
            }
            if (failure == null) {
                try {
                    val code = fetched as String?
                    if (code == null) {
                        while (true) {
                            val value = uiState.value
                            if (uiState.compareAndSet(value, (value as SearchUiState).copy(isLoadingCode = false, codeError = appContext.getString(2131821416)))) {
                                break
                            }
                        }
                        return Unit
                    }
                    while (true) {
                        val value = uiState.value
                        if (uiState.compareAndSet(value, (value as SearchUiState).copy(isLoadingCode = false, code = code, codeError = null))) {
                            break
                        }
                    }
                    // The code goes into the state before applyCode runs. An exception from
                    // applyCode falls through to the error handling below.
                    viewModel.applyCode(code)
                    return Unit
                } catch (e: Exception) {
                    failure = e
                }
            }
            val error = failure!!
            while (true) {
                val value = uiState.value
                val current = value as SearchUiState
                // An exception without a message gets a fallback text, so the error string always
                // has a value to insert.
                val message = error.message ?: appContext.getString(2131821964)
                if (uiState.compareAndSet(value, current.copy(isLoadingCode = false, codeError = appContext.getString(2131821415, message)))) {
                    break
                }
            }
            return Unit
        } else if (taskType == 11) {
            val mapProvider = payload as MapProvider
            val state = label
            if (state == 0) {
                result.getOrThrow()
                val target = customLabel as FocusScrollTarget
                target.reset()
                val callback = IndexedFrameCallback(29)
                label = 1
                if (runSuspend { FrameClocks.of(context).withFrameNanos(callback) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            } else if (state == 1 || state == 2 || state == 3) {
                result.getOrThrow()
            } else if (state == 4) {
                result.getOrThrow()
                return Unit
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (state <= 1) {
                label = 2
                // Scrolling by the negative of the current value returns to the top; from 240 this
                // is scrollBy(-240). The second scroll after a frame catches any content that
                // moved in between.
                if (runSuspend { mapProvider.scrollState.scrollBy((0 - mapProvider.scrollState.value).toFloat()) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            if (state <= 2) {
                val callback = SimpleFrameCallback(0)
                label = 3
                if (runSuspend { FrameClocks.of(context).withFrameNanos(callback) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            label = 4
            if (runSuspend { mapProvider.scrollState.scrollBy((0 - mapProvider.scrollState.value).toFloat()) } === coroutine_suspended) {
                return coroutine_suspended
            }
            return Unit
        } else if (taskType == 12) {
            val controller = customLabel as ListScrollController
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                (payload as MutableState2<Any?>).value = null
                // Scrolls only when not already at item 0 with offset 0, which avoids a needless
                // scroll.
                if (controller.firstVisibleItemIndex != 0 || controller.firstVisibleItemScrollOffset != 0) {
                    label = 1
                    if (runSuspend { controller.scrollToItem(0, 0) } === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
            }
            return Unit
        } else if (taskType == 13) {
            val command = customLabel as SheetController
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val animator = command.offsetAnimator
                label = 1
                // Animating by the negative offset ends at 0; an offset of 120 gives
                // animateBy(-120).
                val animated = runSuspend { animator.animateBy(0.0f - animator.offset) }
                if ((if (animated !== COROUTINE_SUSPENDED) Unit else animated) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            // Hiding and the callback run only after the animation finishes, and are skipped if it
            // is cancelled.
            command.visibility.visible.value = false
            (payload as Runnable).run()
            return Unit
        } else if (taskType == 14) {
            val editor = customLabel as PreferencesEditor
            result.getOrThrow()
            // The limit from label is normalized before storing, so the stored value is always
            // what the normalizer returns.
            editor.set((payload as DebridSettingsStore).instantPlaybackLimitKey, normalizeDebridInstantPlaybackPreparationLimit(label))
            return Unit
        } else if (taskType == 15) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val messages = (customLabel as DebridSettingsViewModel).events
                val collector = TaggedCollector(payload as Context, 5)
                label = 1
                if (runSuspend { messages.collect(collector) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            // Collecting this flow does not end normally, so reaching past it marks the body as
            // never returning.
            throw KotlinNothingValueException()
        } else if (taskType == 16) {
            val store = (customLabel as DebridSettingsViewModel).dataStore
            val settings = payload as DebridFormatterSettings
            val state = label
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val nameTemplate = settings.nameTemplate
                val descriptionTemplate = settings.descriptionTemplate
                label = 1
                // Templates are saved first and stream preferences second. Each edit is its own
                // suspension point: label 1 resumes into the second edit, and label 2 ends the
                // task.
                val edited = DataStoreEdits.edit(DebridSettingsStore.dataStore(store), TemplateUpdate(store, nameTemplate, descriptionTemplate, null, 3), this)
                if ((if (edited !== COROUTINE_SUSPENDED) Unit else edited) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            val streamPreferences: DebridStreamPreferences = settings.streamPreferences
            label = 2
            val edited = DataStoreEdits.edit(DebridSettingsStore.dataStore(store), StoreUpdate(7, store, streamPreferences, null), this)
            if ((if (edited !== COROUTINE_SUSPENDED) Unit else edited) === coroutine_suspended) {
                return coroutine_suspended
            }
            return Unit
        } else if (taskType == 17) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val store = (customLabel as DebridSettingsViewModel).dataStore
                val str5 = payload as String
                label = 1
                // The second argument is always an empty string for this save.
                if (store.saveTemplate(str5, "", this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 18) {
            result.getOrThrow()
            val indices = customLabel as List<*>
            val selection = payload as SelectionState
            // Resets the selection only when it is not among the indices. With indices [0, 2],
            // selection 1 and label 0, the selection becomes 0.
            if (!indices.contains(selection.intValue)) {
                selection.intValue = label
            }
            return Unit
        } else if (taskType == 19) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val repository = (customLabel as ExperienceViewModel).layoutPreferenceDataStore
                val mode = payload as ExperienceMode
                label = 1
                // The store is chosen by the profile active at the time of this call. A later
                // profile switch does not redirect the edit.
                if (runSuspend { repository.setExperienceMode(mode) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 20) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val flow = customLabel as Flow<*>
                val collector = TaggedCollector(payload as StreamTarget, 6)
                label = 1
                if (runSuspend { flow.collect(collector) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 21) {
            val focusGraph = payload as FocusGraph
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val tab = customLabel as FolderTabState
                val i = tab.index
                val i2 = tab.offset
                // Already at the saved index and offset, so no scroll is needed.
                if (focusGraph.firstVisibleItemIndex == i && focusGraph.firstVisibleItemScrollOffset == i2) {
                    return Unit
                }
                // Only targets past (0, 0) scroll. A target of (0, 0) leaves the current position
                // as it is.
                if (i > 0 || i2 > 0) {
                    label = 1
                    if (runSuspend { focusGraph.scrollToItem(i, i2) } === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
            }
            return Unit
        } else if (taskType == 22) {
            val metaPreview = payload as MetaPreview
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val flow = MetaFlows.observe((customLabel as CatalogViewModel).metaRepository, metaPreview.apiType, metaPreview.id)
                val predicate = MetaLoadedPredicate(2, 3, null)
                label = 1
                // Suspends until the first emission that passes the predicate. That value is not
                // used; only the wait matters.
                if (runSuspend { flow.first(predicate as suspend (Any?) -> Boolean) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 23) {
            val focusGraph2 = payload as FocusGraph
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val target = customLabel as GridScrollState
                val i = target.index
                val i3 = target.offset
                // Same rule as task 21: skip when already there, and scroll only toward a target
                // past (0, 0).
                if (focusGraph2.firstVisibleItemIndex == i && focusGraph2.firstVisibleItemScrollOffset == i3) {
                    return Unit
                }
                if (i > 0 || i3 > 0) {
                    label = 1
                    if (runSuspend { focusGraph2.scrollToItem(i, i3) } === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
            }
            return Unit
        } else if (taskType == 24) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val focusGraph = customLabel as FocusGraph
                // Observes the focus graph state read inside the snapshot and forwards each change
                // to the payload holder.
                val flow = SnapshotFlows.observe(StateReader(focusGraph, 2))
                val collector = TaggedCollector(payload as MutableState2<*>, 7)
                label = 1
                if (runSuspend { flow.collect(collector) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 25) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val flow = (customLabel as LifecycleHost).lifecycle.currentStateFlow
                val collector = TaggedCollector(payload as LifecycleListener, 8)
                label = 1
                if (runSuspend { flow.collect(collector) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            // The lifecycle state flow never completes, so collection only ends by cancellation.
            throw KotlinNothingValueException()
        } else if (taskType == 26) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                label = 1
                if (runSuspend { delay(3200L) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            val viewModel = customLabel as HomeViewModel
            val target = payload as HighlightTarget
            val uiState = viewModel.uiState
            // Clears the highlight only if it still points at the same target.
            while (true) {
                val value = uiState.value
                var current = value as HomeUiState
                // Compares by identity, so a newer highlight set during the 3200 ms wait is never
                // cleared by this task.
                if (current.highlight === target) {
                    current = current.copy(highlight = null)
                }
                // When the highlight has changed, the unchanged state is written back so the loop
                // still ends.
                if (uiState.compareAndSet(value, current)) {
                    return Unit
                }
            }
        } else if (taskType == 27) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val historyStore = (customLabel as HomeViewModel).queryStore
                val str8 = payload as String
                label = 1
                val edited: Any?
                if (str8.isBlank()) {
                    edited = Unit
                } else {
                    val str9 = str8.trim().replace("|", "")
                    val saved = DataStoreEdits.edit(SearchHistoryStore.storeContext(historyStore), HistoryUpdate(1, historyStore, str9, null), this)
                    edited = if (saved !== COROUTINE_SUSPENDED) Unit else saved
                }
                if (edited === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        } else if (taskType == 28) {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return result.getOrThrow()
            }
            result.getOrThrow()
            val resolver = customLabel as LinkResolver
            val str10 = payload as String
            label = 1
            return runSuspend { LinkResolver.resolve(resolver, str10, true) }
        } else {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                result.getOrThrow()
                val repository = (customLabel as ListContentState).homeRepository
                val layout = payload as HomeLayout
                label = 1
                // Stores the payload layout through the repository of the ListContentState in
                // customLabel.
                if (runSuspend { repository.setLayout(layout) } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            return Unit
        }
    }
}
