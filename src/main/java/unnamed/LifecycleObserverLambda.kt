/*
 * Turns lifecycle events into state changes for one of four observers, chosen by variant, with
 * three untyped slots holding what each one needs. One branch shows loading on resume during a
 * launch, and one registers on start and disposes on stop. One adds or removes a menu provider as
 * the lifecycle crosses a given state. The last handles returning from external playback on resume
 * and hides a dialog on stop. Only that last one has its own constructor, which must place its
 * arguments in the slots its branch reads.
 */
package unnamed

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LifecycleObserverLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : LifecycleEventListener {

    /**
     * Puts viewModel in third and the two flags in first and second, matching the else branch.
     */
    constructor(
        viewModel: PlaybackHostViewModel,
        sawContentReady: MutableValue<Any?>,
        openInitialRowOverlay: MutableValue<Any?>,
    ) : this(sawContentReady, openInitialRowOverlay, viewModel, 3)

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleHost, event: LifecycleEvent) {
        when (variant) {
            0 -> {
                val isLaunching: ReadableValue = first as MutableValue<Any?>
                val showLoading = second as MutableValue<Any?>
                val resumedState = third as MutableValue<Any?>
                // Only ON_RESUME while isLaunching is true has an effect; every other event is
                // ignored.
                if (event == LifecycleEvent.ON_RESUME && isLaunching.value as Boolean) {
                    showLoading.value = true
                    resumedState.value = false
                }
            }
            1 -> {
                val owner = first as ObserverOwner
                val registration = second as Ref.ObjectRef<Any?>
                val register = third as (Any?) -> Any?
                when (event) {
                    // The registration made on start is kept in the Ref so the next stop can
                    // dispose it. The safe call makes a stop with nothing stored a no-op, and
                    // clearing the Ref stops a second stop from disposing twice.
                    LifecycleEvent.ON_START -> registration.element = register(owner)
                    LifecycleEvent.ON_STOP -> {
                        (registration.element as DisposableRegistration?)?.dispose()
                        registration.element = null
                    }
                    else -> {}
                }
            }
            2 -> {
                val menuHost = first as MenuHostController
                val state = second as LifecycleState
                val provider = third as MenuEntryProvider
                val onInvalidate = menuHost.onInvalidate
                val providers = menuHost.providers
                // event that brings the lifecycle up to the given state
                val upEvent = when (state.ordinal) {
                    // For example, a state with ordinal 3 maps to ON_START: the provider is added
                    // on start and removed on the event that downFrom returns for that state.
                    2 -> LifecycleEvent.ON_CREATE
                    3 -> LifecycleEvent.ON_START
                    4 -> LifecycleEvent.ON_RESUME
                    else -> null
                }
                // The checks run in order. The up event adds the provider and invalidates,
                // ON_DESTROY removes it through the host, and the down event removes it and
                // invalidates. For ordinals with no up event, the first check never matches.
                if (event == upEvent) {
                    providers.add(provider)
                    onInvalidate.run()
                } else if (event == LifecycleEvent.ON_DESTROY) {
                    menuHost.removeProvider(provider)
                } else if (event == LifecycleEventLookup.downFrom(state)) {
                    providers.remove(provider)
                    onInvalidate.run()
                }
            }
            else -> {
                val viewModel = third as PlaybackHostViewModel
                val sawContentReady = first as MutableValue<Any?>
                val openInitialRowOverlay = second as MutableValue<Any?>
                if (event == LifecycleEvent.ON_RESUME) {
                    val tracker = viewModel.externalPlaybackTracker
                    // The reset runs only when a return is awaited, a launch time is recorded (not
                    // Long.MAX_VALUE), and at least 500 ms have passed. A resume 300 ms after
                    // launch skips it but still dispatches ScreenResumed below.
                    if (viewModel.awaitingExternalReturn &&
                        viewModel.externalLaunchTime != Long.MAX_VALUE &&
                        System.currentTimeMillis() - viewModel.externalLaunchTime >= 500L
                    ) {
                        viewModel.awaitingExternalReturn = false
                        // Clearing the flag and the time makes later resumes skip this block.
                        viewModel.externalLaunchTime = 0L
                        if (viewModel.isStreaming) {
                            viewModel.streamController.stopStream()
                            viewModel.isStreaming = false
                        }
                        // When an external monitor is present, the tracker is left as it is and
                        // only the overlay is dismissed.
                        if (PlayerEnvironment.hasExternalMonitor()) {
                            Log.d("ExtPlaybackTracker", "Dismissed overlay only (Zidoo monitor still running)")
                        } else {
                            tracker.clearExternalPlayback()
                        }
                        viewModel.overlayController.setActive(false)
                        viewModel.uiState.update { current ->
                            val updated = current.copy(
                                showExternalOverlay = false,
                                externalTitle = null,
                                externalSubtitle = null,
                            )
                            // keep the current instance when nothing changed
                            if (updated != current) updated else current
                        }
                        // The previous refresh is cancelled before a new one starts, so refreshJob
                        // always holds the newest job.
                        viewModel.refreshJob?.cancel()
                        viewModel.refreshJob = ViewModelScopes.scopeOf(viewModel)
                            .launch(block = PlaybackRefreshLambda(20, viewModel))
                    }
                    viewModel.dispatch(PlayerEvent.ScreenResumed)
                    // The initial row overlay opens once each time sawContentReady is set, and the
                    // flag is then cleared.
                    if (sawContentReady.value as Boolean) {
                        openInitialRowOverlay.value = true
                        sawContentReady.value = false
                    }
                } else if (event == LifecycleEvent.ON_STOP) {
                    // ON_STOP only hides the add dialog; other events do nothing in this branch.
                    viewModel.addDialogVisible.value = false
                }
            }
        }
    }
}
