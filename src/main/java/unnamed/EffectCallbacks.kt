/*
 * Packs five unrelated callbacks into one (Any?) -> Any? object. Each public constructor stores
 * its typed arguments in the same ten untyped slots and fixes caseIndex, and invoke casts the
 * slots back and runs the matching branch. Branch 0 attaches a lifecycle observer, branch 1
 * extends a code of at most six characters, branch 2 handles a settings-category selection, branch
 * 3 reacts to a tracker error, and the last attaches player listeners. All slots are vals, so an
 * instance always runs the same branch.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so caseIndex is only ever 0 to 4. Slot names do not always
 * match their roles; case 3, for example, keeps MutableState values in scope and callback.
 */
class EffectCallbacks private constructor(
    private val caseIndex: Int,
    private val owner: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val scope: Any?,
    private val callback: Any?,
    private val stateA: Any?,
    private val stateB: Any?,
    private val stateC: Any?,
    private val extra: Any?,
    private val stateD: Any?,
) : (Any?) -> Any? {

    /**
     * Case 0: the arguments map onto the slots of the same name.
     */
    constructor(
        owner: NavigationController,
        primary: FocusHandle,
        secondary: FocusHandle,
        scope: CoroutineScope,
        callback: Function0<*>,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        extra: MutableState<*>,
        stateD: MutableState<*>,
    ) : this(
        caseIndex = 0,
        owner = owner,
        primary = primary,
        secondary = secondary,
        scope = scope,
        callback = callback,
        stateA = stateA,
        stateB = stateB,
        stateC = stateC,
        extra = extra,
        stateD = stateD,
    )

    /**
     * Case 1: the category state goes into owner, the WatchPartyManager into secondary and the
     * ScrobbleRepository into callback, which is where invoke reads them.
     */
    constructor(
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        extra: MutableState<*>,
        stateD: MutableState<*>,
        owner: MutableState<*>,
        scope: CoroutineScope,
        secondary: WatchPartyManager,
        primary: FocusHandle,
        callback: ScrobbleRepository,
    ) : this(
        caseIndex = 1,
        owner = owner,
        primary = primary,
        secondary = secondary,
        scope = scope,
        callback = callback,
        stateA = stateA,
        stateB = stateB,
        stateC = stateC,
        extra = extra,
        stateD = stateD,
    )

    /**
     * Case 3: the three tracker states travel in extra, scope and callback, which invoke uses for
     * Trakt, Simkl and MDBList in that order.
     */
    constructor(
        owner: ConnectionMonitor,
        primary: SimklConnectionViewModel,
        secondary: MdbListConnectionViewModel,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        extra: MutableState<*>,
        stateD: MutableState<*>,
        scope: MutableState<*>,
        callback: MutableState<*>,
    ) : this(
        caseIndex = 3,
        owner = owner,
        primary = primary,
        secondary = secondary,
        scope = scope,
        callback = callback,
        stateA = stateA,
        stateB = stateB,
        stateC = stateC,
        extra = extra,
        stateD = stateD,
    )

    /**
     * Case 4: the player may be null, the two tracked states go into secondary and scope, and the
     * pool goes into callback.
     */
    constructor(
        primary: ExoPlayer?,
        owner: NavigationController,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        extra: MutableState<*>,
        stateD: MutableState<*>,
        secondary: MutableState<*>,
        scope: MutableState<*>,
        callback: TrailerPlayerPool,
    ) : this(
        caseIndex = 4,
        owner = owner,
        primary = primary,
        secondary = secondary,
        scope = scope,
        callback = callback,
        stateA = stateA,
        stateB = stateB,
        stateC = stateC,
        extra = extra,
        stateD = stateD,
    )

    /**
     * Declared last but sets caseIndex 2. The requester map goes into owner, the two LongHolder
     * generations into secondary and stateD, and the carousel state into extra.
     */
    constructor(
        owner: Map<*, *>,
        scope: CoroutineScope,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        secondary: LongHolder,
        callback: ArrayList<*>,
        extra: CarouselState2,
        stateC: MutableState<*>,
        primary: FocusHandle,
        stateD: LongHolder,
    ) : this(
        caseIndex = 2,
        owner = owner,
        primary = primary,
        secondary = secondary,
        scope = scope,
        callback = callback,
        stateA = stateA,
        stateB = stateB,
        stateC = stateC,
        extra = extra,
        stateD = stateD,
    )

    /**
     * Branches 1 to 4 cast p1 to their own argument type, so a p1 of the wrong kind fails the
     * cast. Branches 1 to 3 return Unit, and branches 0 and 4 return a disposable result object.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val controller = owner as NavigationController
            val watchHistoryFocus = primary as FocusHandle
            val mdblistFocus = secondary as FocusHandle
            val coroutineScope = scope as CoroutineScope
            val onReload = callback as Function0<*>
            val pendingSelection = extra as MutableState<*>
            val observer = LifecycleEffectObserver(
                watchHistoryFocusRequester = watchHistoryFocus,
                viewOnMdblistFocusRequester = mdblistFocus,
                coroutineScope = coroutineScope,
                onCwReloadNeeded = onReload,
                isFirstLaunchPending = stateA as MutableState<*>,
                hasWatchHistoryFocusRequested = stateB as MutableState<*>,
                didInitFromCwFocus = stateC as MutableState<*>,
                pendingProfileSelection = pendingSelection,
                lastPinAttemptMs = stateD as MutableState<*>,
            )
            controller.lifecycle.addObserver(observer)
            // The returned DisposableResult gets the same controller and observer that were just
            // registered, with 0 as its last argument.
            DisposableResult(controller, observer, 0)
        }

        1 -> {
            val partyManagerState = extra as MutableState<*>
            val categoryState = owner as MutableState<*>
            val coroutineScope = scope as CoroutineScope
            val partyStateManager = secondary as WatchPartyManager
            val mdblistFocus = primary as FocusHandle
            val scrobbleRepository = callback as ScrobbleRepository
            val typedChar = p1 as Char
            val codeState = stateA as MutableState<String>
            // A character is accepted only while the code is shorter than six; at six the
            // keystroke is dropped and onCodeEntered is not called. For example, "12345" plus '6'
            // passes "123456", and a further '7' does nothing.
            if (codeState.value.length < 6) {
                // codeState is not written here; the extended string goes to onCodeEntered
                // together with the state.
                val code = codeState.value + typedChar
                onCodeEntered(
                    selectedProvider = stateB as MutableState<*>,
                    enteredCode = codeState,
                    codeError = stateC as MutableState<*>,
                    watchPartyManager = partyManagerState,
                    isRetrying = stateD as MutableState<*>,
                    selectedCategory = categoryState,
                    coroutineScope = coroutineScope,
                    partyStateManager = partyStateManager,
                    viewOnMdblistFocusRequester = mdblistFocus,
                    scrobbleRepository = scrobbleRepository,
                    code = code,
                )
            }
            Unit
        }

        2 -> {
            val requesters = owner as Map<SettingsCategory, FocusHandle>
            val coroutineScope = scope as CoroutineScope
            val loadGen = secondary as LongHolder
            val categories = callback as ArrayList<*>
            val carouselState = extra as CarouselState2
            val carouselFocus = primary as FocusHandle
            val restoreGen = stateD as LongHolder
            val category = p1 as SettingsCategory
            val jobState = stateA as MutableState<Job?>
            // Cancels the previous load job and clears it before anything else, so a stale load is
            // stopped even when focus then succeeds.
            jobState.value?.cancel()
            jobState.value = null
            val categoryState = stateB as MutableState<SettingsCategory?>
            categoryState.value = null
            // Bumps and captures the generation. If it goes from 3 to 4, the launched load
            // receives 4 while loadGen keeps moving with later selections.
            loadGen.value += 1
            val gen = loadGen.value
            // Success requires both a requester for the category and a tryFocus that returns true
            // without throwing; a missing entry or an exception both count as failure.
            val success = requesters[category]?.let { runCatching { it.tryFocus() }.getOrDefault(false) } ?: false
            // On failure the category is recorded and loadCategory runs in a coroutine whose Job
            // is stored, so the next selection can cancel it.
            if (!success) {
                categoryState.value = category
                jobState.value = coroutineScope.launch {
                    loadCategory(
                        categoryList = categories,
                        carouselState = carouselState,
                        generation = gen,
                        requesters = requesters,
                        category = category,
                        categoryLoadGen = loadGen,
                        pendingRestoreIndex = stateC as MutableState<*>,
                        carouselFocusRequester = carouselFocus,
                        restoreIdGen = restoreGen,
                        currentCategory = categoryState,
                        categoryLoadJob = jobState,
                    )
                }
            }
            Unit
        }

        3 -> {
            val connectionMonitor = owner as ConnectionMonitor
            val stateOwner = primary as SimklConnectionViewModel
            val reviewHolder = secondary as MdbListConnectionViewModel
            val traktState = extra as MutableState2<Any?>
            val simklState = scope as MutableState2<Any?>
            val mdblistState = callback as MutableState2<Any?>
            val error = p1 as ErrorInfo
            // Maps each of the three ErrorInfo values to its TrackerKind. The kind, the error and
            // a cleared stateC are written before the per-tracker handling below.
            val kind = when (error) {
                ErrorInfo.TRAKT_ERROR -> TrackerKind.TRAKT
                ErrorInfo.SIMKL_ERROR -> TrackerKind.SIMKL
                ErrorInfo.MDBLIST_ERROR -> TrackerKind.MDBLIST
            }
            val kindState = stateA as MutableState<TrackerKind?>
            kindState.value = kind
            val providerState = stateB as MutableState<ErrorInfo?>
            providerState.value = error
            val clearedState = stateC as MutableState<Any?>
            clearedState.value = null
            val pendingState = stateD as MutableState<ErrorInfo?>
            when (error) {
                ErrorInfo.TRAKT_ERROR -> {
                    // For Trakt, a connected state clears the pending error. Otherwise the error
                    // is kept, and reconnect runs only when the state is DISCONNECTED with
                    // autoReconnect off.
                    if ((traktState.value as ConnectionState).status == ConnectionStatus.CONNECTED) {
                        pendingState.value = null
                    } else {
                        pendingState.value = error
                        if ((traktState.value as ConnectionState).status == ConnectionStatus.DISCONNECTED &&
                            !(traktState.value as ConnectionState).autoReconnect) {
                            connectionMonitor.reconnect()
                        }
                    }
                }

                ErrorInfo.SIMKL_ERROR -> {
                    // Simkl follows the same pattern. The action for DISCONNECTED without
                    // autoReconnect is clearSession on the SimklConnectionViewModel.
                    if ((simklState.value as ScreenState2).status == SyncStatus.CONNECTED) {
                        pendingState.value = null
                    } else {
                        pendingState.value = error
                        if ((simklState.value as ScreenState2).status == SyncStatus.DISCONNECTED &&
                            !(simklState.value as ScreenState2).autoReconnect) {
                            stateOwner.clearSession()
                        }
                    }
                }

                ErrorInfo.MDBLIST_ERROR -> {
                    // MDBList checks only isConnected. When connected, it clears the pending error
                    // and requests an AUTOMATIC refresh; otherwise it records the error and calls
                    // disconnect.
                    if ((mdblistState.value as MdbListTrackerUiState).isConnected) {
                        pendingState.value = null
                        reviewHolder.manager.requestRefresh(InvalidationReason.AUTOMATIC)
                    } else {
                        pendingState.value = error
                        reviewHolder.disconnect()
                    }
                }
            }
            Unit
        }

        else -> {
            val player = primary as ExoPlayer?
            val controller = owner as NavigationController
            val positionState = extra as MutableState<*>
            val firstTracked = secondary as MutableState<*>
            val secondTracked = scope as MutableState<*>
            val pool = callback as TrailerPlayerPool
            // p1 is cast before the null check, so a wrong argument fails even when there is no
            // player.
            val effectScope = p1 as DisposableEffectScope
            when {
                // Without a player nothing is registered, and a NoOpDisposable built with 5 is
                // returned.
                player == null -> NoOpDisposable(5)
                else -> {
                    val playingState = stateA as MutableState<*>
                    val listener = PlayerEventListener(
                        exoPlayer = player,
                        isPlaying = playingState,
                        isBuffering = stateB as MutableState<*>,
                        hasError = stateC as MutableState<*>,
                        currentPosition = positionState,
                        duration = stateD as MutableState<*>,
                    )
                    // The same playing state goes to both the listener and the lifecycle observer,
                    // and the observer also gets the two tracked states.
                    val observer = PlayerStateObserver(player, playingState, firstTracked, secondTracked)
                    player.addListener(listener)
                    controller.lifecycle.addObserver(observer)
                    // DisposableResult2 receives the effect scope, the pool, and both
                    // registrations with their targets: the controller with its observer and the
                    // player with its listener.
                    DisposableResult2(effectScope, pool, controller, observer, player, listener)
                }
            }
        }
    }
}
