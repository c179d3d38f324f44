/*
 * Runs seventeen small coroutine bodies from one two-argument suspend lambda, chosen by the fixed
 * kind number. invoke(p1, p2) calls create to build a fresh instance for the same kind, then runs
 * it with invokeSuspend(Result.success(Unit)). invokeSuspend dispatches on kind to one private
 * body. Each body reads its two inputs from receiver and state. The bodies cover reading and
 * mapping a file's lines, setting preference flags, one-shot player startup and logging, UI flag
 * resets, lifecycle observer registration, a chain of buffer and subtitle settings migrations, and
 * a few pass-through queries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The kind value picks both the casts in create and the body in invokeSuspend. completion is the
 * caller's continuation and is passed to SuspendLambda with arity 2.
 */
@Suppress("UNCHECKED_CAST")
class SuspendActionLambda3(
    val kind: Int,
    receiver: Any?,
    state: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * First input of the body. For kinds whose create passes value, it is the coroutine argument
     * given to invoke. For the other kinds, it is an object copied from the instance that called
     * create.
     */
    var receiver: Any? = receiver
    /**
     * Second input, assigned once in init. create copies it into every new instance, with a cast
     * that matches the kind.
     */
    val state: Any?

    private fun invokeSuspend0(result: Result<Any?>): Any? {
        // Kind 0: reads the File held in the SizeSpec's content and turns its lines into a list.
        val scope = receiver as CoroutineScope
        // Rethrows a failed result before doing any work. invoke always passes success(Unit), so
        // this only takes effect when the body is resumed with an exception.
        result.getOrThrow()
        val sizeSpec = state as SizeSpec
        val file = sizeSpec.content as File
        // A file that does not exist gives an empty list, and no read is attempted.
        return if (!file.exists()) {
            emptyList<Any?>()
        } else {
            // A read error is swallowed and treated like an empty file. Each line is mapped by
            // MultiCaseFunction(4), kept only if MultiCaseFunction(5) accepts it, then mapped with
            // the scope and spec. Null results are dropped and the lazy sequence is collected by
            // toList.
            runCatching { file.readLines() }
                .getOrDefault(emptyList())
                .asSequence()
                .map(MultiCaseFunction(4))
                .filter(MultiCaseFunction(5))
                .mapNotNull(ScopedFunction(scope, sizeSpec, 1))
                .toList()
        }
    }

    /**
     * Builds a new instance for the same kind, carrying over state with a kind-specific cast.
     * Kinds 6, 0, 1, 2, 3, 9, 12 and 15 use value as their receiver. Kinds 10, 11, 4, 5, 8, 7, 13
     * and 14 ignore value and copy this instance's receiver. Any other kind becomes kind 16, with
     * receiver cast to SizeSpec and state cast to String.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> =
        when (kind) {
            10 -> SuspendActionLambda3(
                10,
                receiver as PlayerViewModel2?,
                state as Activity?,
                continuation as Continuation<Any?>
            )
            11 -> SuspendActionLambda3(
                11,
                receiver as Activity?,
                state as n45<*>?,
                continuation as Continuation<Any?>
            )
            4 -> SuspendActionLambda3(
                4,
                receiver as Map<*, *>?,
                state as Set<*>?,
                continuation as Continuation<Any?>
            )
            5 -> SuspendActionLambda3(
                5,
                receiver as ListState?,
                state as HomeCatalogViewModel?,
                continuation as Continuation<Any?>
            )
            6 -> SuspendActionLambda3(
                6,
                value,
                state as LifecycleObserverScope?,
                continuation as Continuation<Any?>
            )
            0 -> SuspendActionLambda3(
                0,
                value,
                state as SizeSpec?,
                continuation as Continuation<Any?>
            )
            1 -> SuspendActionLambda3(
                1,
                value,
                state as AuthSessionNoticeDataStore?,
                continuation as Continuation<Any?>
            )
            2 -> SuspendActionLambda3(
                2,
                value,
                state as LoadingIndicator?,
                continuation as Continuation<Any?>
            )
            3 -> SuspendActionLambda3(
                3,
                value,
                state as SyncResult?,
                continuation as Continuation<Any?>
            )
            8 -> SuspendActionLambda3(
                8,
                receiver as n45<*>?,
                state as n45<*>?,
                continuation as Continuation<Any?>
            )
            7 -> SuspendActionLambda3(
                7,
                receiver as n45<*>?,
                state as Navigator2?,
                continuation as Continuation<Any?>
            )
            9 -> SuspendActionLambda3(
                9,
                value,
                state as PlayerViewModel?,
                continuation as Continuation<Any?>
            )
            12 -> SuspendActionLambda3(
                12,
                value,
                state as PlayerSettingsDataStore?,
                continuation as Continuation<Any?>
            )
            13 -> SuspendActionLambda3(
                13,
                receiver as SettingsStore2?,
                state as PreferenceReader?,
                continuation as Continuation<Any?>
            )
            14 -> SuspendActionLambda3(
                14,
                receiver as WatchState?,
                state as ExternalIdIndex?,
                continuation as Continuation<Any?>
            )
            15 -> SuspendActionLambda3(
                15,
                value,
                state as PlaybackSession?,
                continuation as Continuation<Any?>
            )
            else -> SuspendActionLambda3(
                16,
                receiver as SizeSpec?,
                state as String?,
                continuation as Continuation<Any?>
            )
        } as Continuation<Unit>

    /**
     * The kind numbers and method suffixes do not all match. Kind 8 runs invokeSuspend4, and kinds
     * 4 to 7 run invokeSuspend5 to invokeSuspend8. Kinds 0 to 3 and 9 to 15 run the method with
     * the same number.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> return invokeSuspend0(result)
            1 -> return invokeSuspend1(result)
            2 -> return invokeSuspend2(result)
            3 -> return invokeSuspend3(result)
            8 -> return invokeSuspend4(result)
            4 -> return invokeSuspend5(result)
            5 -> return invokeSuspend6(result)
            6 -> return invokeSuspend7(result)
            7 -> return invokeSuspend8(result)
            9 -> return invokeSuspend9(result)
            10 -> return invokeSuspend10(result)
            11 -> return invokeSuspend11(result)
            12 -> return invokeSuspend12(result)
            13 -> return invokeSuspend13(result)
            14 -> return invokeSuspend14(result)
            15 -> return invokeSuspend15(result)
        }
        // Every kind outside 0 to 15, in practice the 16 set by create's fallback, runs the
        // repository query.
        return invokeSuspend16(result)
    }

    /**
     * Kind 1: writes three notice flags into the Emitter passed as value. The notice is marked
     * pending and is cleared from both dismissed and snoozed.
     */
    private fun invokeSuspend1(result: Result<Any?>): Any? {
        val emitter = receiver as Emitter
        result.getOrThrow()
        val authSessionNoticeDataStore = state as AuthSessionNoticeDataStore
        emitter.set(authSessionNoticeDataStore.noticePendingKey, true)
        emitter.set(authSessionNoticeDataStore.noticeDismissedKey, false)
        emitter.set(authSessionNoticeDataStore.noticeSnoozedKey, false)
        return Unit
    }

    /**
     * Kind 2: swaps the job held by the LoadingIndicator for a newly launched one in the given
     * scope.
     */
    private fun invokeSuspend2(result: Result<Any?>): Any? {
        result.getOrThrow()
        val coroutineScope = receiver as CoroutineScope
        val loadingIndicator = state as LoadingIndicator
        // getAndSet(null) empties the slot before the launch, so compareAndSetFromNull is called
        // on an empty reference. The old Job is not dropped; it is handed to the new
        // MultiCaseLambda2 block as an argument.
        val previous = loadingIndicator.jobRef.getAndSet(null) as Job?
        return ConcurrentHelpers.compareAndSetFromNull(
            loadingIndicator.jobRef,
            coroutineScope.launch(block = MultiCaseLambda2(6, previous, loadingIndicator, null))
        )
    }

    /**
     * Kind 3: returns true only when the value passed in is a StateRef whose version is at most
     * the captured SyncResult's version. For example, versions 3 and 5 give true, and 6 and 5 give
     * false. A value that is not a StateRef always gives false.
     */
    private fun invokeSuspend3(result: Result<Any?>): Any? {
        result.getOrThrow()
        val current = receiver as SyncResult
        return current is StateRef && current.version <= (state as SyncResult).version
    }

    /**
     * Kind 8: when the first flag is true, sets both captured flags to false. When the first flag
     * is already false, neither flag is touched.
     */
    private fun invokeSuspend4(result: Result<Any?>): Any? {
        result.getOrThrow()
        val shown = receiver as n45<Boolean>
        return if (!shown.value) {
            Unit
        } else {
            shown.value = false
            (state as n45<Boolean>).value = false
            Unit
        }
    }

    /**
     * Kind 10: attaches the activity to the player delegate. On the first run for that delegate,
     * it also logs the start request and begins playback.
     */
    private fun invokeSuspend10(result: Result<Any?>): Any? {
        result.getOrThrow()
        val viewModel = receiver as PlayerViewModel2
        val activity = state as Activity?
        val delegate = viewModel.player
        // Only a weak reference to the activity is stored, so the delegate does not keep it
        // reachable. A null activity clears the reference.
        delegate.activityRef = if (activity != null) WeakReference(activity) else null
        val playbackStarted = delegate.initialPlaybackStarted
        val scope = delegate.playerScope
        val contentId = delegate.contentId
        val streamUrl = delegate.streamUrl
        val startRequest = delegate.startRequest
        if (!playbackStarted) {
            // The flag is set before any launch or start. A later run of this body on the same
            // delegate therefore skips the whole startup block and only refreshes the activity
            // reference.
            delegate.initialPlaybackStarted = true
            val sourceId = startRequest.sourceId
            val startFromBeginning = startRequest.startFromBeginning
            val infoHash = startRequest.infoHash
            if (contentId != null && sourceId != null) {
                // Runs only when both contentId and sourceId are known. Passing NonCancellable as
                // the context makes the launched coroutine independent of playerScope's job, so
                // cancelling that scope does not stop it.
                scope.launch(NonCancellable, block = CoroutineBlockOne(delegate, contentId, sourceId, null, 9))
            }
            val clickElapsedRealtime = delegate.clickElapsedRealtime
            // This is the time since the click. A click at elapsed time 1000 with the clock now at
            // 1500 gives 500. A negative difference is raised to 0, and a missing click time gives
            // -1.
            val watchStartElapsedMs =
                if (clickElapsedRealtime != null)
                    (SystemClock.elapsedRealtime() - clickElapsedRealtime.toLong()).coerceAtLeast(0L)
                else
                    -1L
            val serviceLabel = AppUtils.extractHost(streamUrl)
            val contentLabel = contentId ?: "n/a"
            val videoLabel = delegate.videoId ?: "n/a"
            // Season and episode fall back to "-" and the other labels to "n/a". This keeps every
            // field present in the log line even when data is missing.
            val seasonLabel: Any = delegate.season ?: "-"
            val episodeLabel: Any = delegate.episode ?: "-"
            val hasInfoHash = infoHash != null
            val streamNameLabel = delegate.streamName ?: "n/a"
            // The builder produces a message of the form "PLAYER_START_REQUEST: clickElapsedMs=500
            // host=...". Content id, video id, the "S…E…" pair, two booleans and the stream name
            // are appended after it.
            val builder = StartLogBuilders.startWithLong(
                watchStartElapsedMs,
                "PLAYER_START_REQUEST: clickElapsedMs=",
                " host=",
                serviceLabel
            )
            BuilderAppends.appendStrings(builder, " contentId=", contentLabel, " videoId=", videoLabel)
            builder.append(" S")
            builder.append(seasonLabel)
            builder.append("E")
            builder.append(episodeLabel)
            BuilderAppends.appendBooleans(builder, " infoHash=", hasInfoHash, " startFromBeginning=", startFromBeginning)
            PlayerLogger.log(delegate, builder.append(" streamName=").append(streamNameLabel).toString())
            val urlHost = AppUtils.extractHost(delegate.playbackUrl)
            // The URL's hashCode is read as unsigned and printed in hex. A hashCode of -1 prints
            // as ffffffff, so the log never shows a minus sign.
            val urlHash = delegate.playbackUrl.hashCode().toUInt().toString(16)
            DebugLog.appendAndLog(
                BuilderConcat.concat("startInitialPlayback: infoHash=", infoHash, " host=", urlHost, " urlHash="),
                urlHash,
                "PlayerStartup"
            )
            // Torrent-style sources are resolved from the info hash before playback starts
            if (infoHash != null && !streamUrl.startsWith("http")) {
                // The launched job is kept in infoHashJob, and PlaybackStarter is not called on
                // this path. Any streamUrl beginning with "http", including "https", takes the
                // else branch even when an info hash is present.
                delegate.infoHashJob = scope.launch(block = InfoHashLambda(29, infoHash, delegate, null))
            } else {
                // The third argument is the inverse of startFromBeginning. The source is recorded
                // under the info hash when there is one, and under the stream URL otherwise.
                PlaybackStarter.start(delegate, delegate.playbackUrl, delegate.playbackExtras, !startFromBeginning)
                SourceTracker.record(delegate, startRequest.sourceId, infoHash ?: streamUrl)
            }
        }
        return Unit
    }

    /**
     * Kind 11: restores the default display mode on the activity. This happens only when an
     * activity is present and the UI state's displayMode is OFF.
     */
    private fun invokeSuspend11(result: Result<Any?>): Any? {
        result.getOrThrow()
        val activity = receiver as Activity?
        if (activity != null) {
            val uiState = state as n45<PlayerUiState>
            if (uiState.value.displayMode == DisplayMode.OFF) {
                DisplayModeSwitcher.restoreDefault(activity)
            }
        }
        return Unit
    }

    /**
     * Kind 4: removing through the keys view changes the map itself. A map with keys a, b and c,
     * kept against the set {b, d}, ends up holding only b.
     */
    private fun invokeSuspend5(result: Result<Any?>): Any? {
        result.getOrThrow()
        val previousEnabled = receiver as MutableMap<Any?, Any?>
        previousEnabled.keys.retainAll(state as Set<Any?>)
        return Unit
    }

    /**
     * Kind 5: delegates to ListUpdater with the view model's request tracker and app context, and
     * returns its result unchanged.
     */
    private fun invokeSuspend6(result: Result<Any?>): Any? {
        result.getOrThrow()
        val listState = receiver as ListState
        val owner = state as HomeCatalogViewModel
        return ListUpdater.update(listState, owner.requestTracker, owner.appContext, null)
    }

    /**
     * Kind 6: registers the observer while the lifecycle's current state compares at or after
     * INITIALIZED. Otherwise it cancels the context of the scope passed in, so that scope does not
     * go on waiting for lifecycle events.
     */
    private fun invokeSuspend7(result: Result<Any?>): Any? {
        result.getOrThrow()
        val coroutineScope = receiver as CoroutineScope
        val ref = state as LifecycleObserverScope
        val lifecycle = ref.lifecycle
        if ((lifecycle as mw3).currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
            lifecycle.addObserver(ref)
        } else {
            coroutineScope.coroutineContext.cancel()
        }
        return Unit
    }

    /**
     * Kind 7: clears the captured flag first, then asks the navigator to move to z02.Closed.
     */
    private fun invokeSuspend8(result: Result<Any?>): Any? {
        result.getOrThrow()
        val closeExpanded = receiver as n45<Boolean>
        closeExpanded.value = false
        val navigator = state as Navigator2
        navigator.moveTo(z02.Closed)
        return Unit
    }

    /**
     * Kind 9: stores the given EventEmitter on the view model and copies its current event and
     * payload into uiState.
     */
    private fun invokeSuspend9(result: Result<Any?>): Any? {
        val emitterRef = receiver as EventEmitter
        result.getOrThrow()
        val playerViewModel = state as PlayerViewModel
        playerViewModel.eventEmitter = emitterRef
        val flow = playerViewModel.uiState
        // This is a compare-and-set retry loop. If another writer changes uiState between the read
        // and the write, the copy is rebuilt from the newer value, so neither update is lost.
        while (true) {
            val current = flow.value
            if (flow.compareAndSet(
                    current,
                    current.copy(
                        emitterEvent = emitterRef.currentEvent(),
                        emitterPayload = emitterRef.currentPayload()
                    )
                )
            ) break
        }
        // The refresh runs only after uiState already carries the new emitter data.
        AppNavigator.refresh(playerViewModel, false)
        return Unit
    }

    /**
     * Kind 12: runs a fixed chain of one-time settings migrations on the Emitter passed as value,
     * then applies normalizations that run on every call. Blocks run in order, and each one reads
     * the values that earlier blocks have just written.
     */
    private fun invokeSuspend12(result: Result<Any?>): Any? {
        val emitter = receiver as Emitter
        result.getOrThrow()
        val ds = state as PlayerSettingsDataStore
        val largeBufferKey = ds.largeBufferKey
        val largeBufferMigKey = ds.largeBufferMigKey
        val bufferSizeCapMigKey = ds.bufferSizeCapMigKey
        val backBufferResetMigKey = ds.backBufferResetMigKey
        val rebufferMigKey = ds.rebufferMigKey
        val bufferSizeMigKey = ds.bufferSizeMigKey
        val maxBufferMigKey = ds.maxBufferMigKey
        val backBufferMigKey = ds.backBufferMigKey
        val lowMemoryMigKey = ds.lowMemoryMigKey
        val minBufferMigKey = ds.minBufferMigKey
        val legacyBufferMigKey = ds.legacyBufferMigKey
        val subtitleLanguageKey = ds.subtitleLanguageKey
        val sourcePreferenceKey = ds.sourcePreferenceKey
        val lowMemoryModeKey = ds.lowMemoryModeKey
        val bufferForPlaybackMsKey = ds.bufferForPlaybackMsKey
        val secondarySubtitleLanguageKey = ds.secondarySubtitleLanguageKey
        val bufferAfterRebufferMsKey = ds.bufferAfterRebufferMsKey
        val backBufferMsKey = ds.backBufferMsKey
        val minBufferMsKey = ds.minBufferMsKey
        val bufferSizeMbKey = ds.bufferSizeMbKey
        val maxBufferMsKey = ds.maxBufferMsKey
        val bufferDefaultsMigKey = ds.bufferDefaultsMigKey
        // Each migration block runs while its marker is null or false. It then sets the marker to
        // true whether or not it changed anything, so each block runs at most once per stored data
        // set.
        if ((emitter.get(bufferDefaultsMigKey) as Boolean?) != true) {
            val minBuffer = emitter.get(minBufferMsKey) as Int?
            val maxBuffer = emitter.get(maxBufferMsKey) as Int?
            val isDefault = (minBuffer == null && maxBuffer == null) || (minBuffer == 15000 && maxBuffer == 25000)
            // Min and max buffer both unset, or exactly 15000 and 25000, become 15000 and 45000.
            // Any other pair is treated as chosen by the user and kept.
            if (isDefault) {
                emitter.set(minBufferMsKey, 15000)
                emitter.set(maxBufferMsKey, 45000)
            }
            emitter.set(bufferDefaultsMigKey, true)
        }
        if ((emitter.get(legacyBufferMigKey) as Boolean?) != true) {
            val minBuffer = emitter.get(minBufferMsKey) as Int?
            val maxBuffer = emitter.get(maxBufferMsKey) as Int?
            val playbackBuffer = emitter.get(bufferForPlaybackMsKey) as Int?
            val rebuffer = emitter.get(bufferAfterRebufferMsKey) as Int?
            val bufferSize = emitter.get(bufferSizeMbKey) as Int?
            val legacyBuffer = minBuffer == 50000 && maxBuffer == 50000 && playbackBuffer == 2500 &&
                rebuffer == 5000 && bufferSize == 0
            val isDefaultBuffer = minBuffer == 15000 && maxBuffer == 25000
            // Only the exact five-value profile (50000, 50000, 2500, 5000, 0), or min and max of
            // 15000 and 25000, is replaced with the new buffer defaults.
            if (legacyBuffer || isDefaultBuffer) {
                emitter.set(minBufferMsKey, 15000)
                emitter.set(maxBufferMsKey, 45000)
                emitter.set(bufferForPlaybackMsKey, 5000)
                emitter.set(bufferAfterRebufferMsKey, 3000)
                emitter.set(bufferSizeMbKey, 50)
            }
            emitter.set(legacyBufferMigKey, true)
        }
        if ((emitter.get(minBufferMigKey) as Boolean?) != true) {
            val minBuffer = emitter.get(minBufferMsKey) as Int?
            val maxBuffer = emitter.get(maxBufferMsKey) as Int?
            val playbackBuffer = emitter.get(bufferForPlaybackMsKey) as Int?
            val rebuffer = emitter.get(bufferAfterRebufferMsKey) as Int?
            val bufferSize = emitter.get(bufferSizeMbKey) as Int?
            val backBuffer = emitter.get(backBufferMsKey) as Int?
            val userMutated = emitter.get(ds.bufferUserModifiedKey) as Boolean?
            val legacyBuffer = minBuffer == 50000 && maxBuffer == 50000 && playbackBuffer == 5000 &&
                rebuffer == 3000 && bufferSize == 50 && (backBuffer == null || backBuffer == 0) &&
                userMutated != true
            // Matches the exact profile 50000, 50000, 5000, 3000, 50 with no back buffer, and only
            // when the user-modified flag is not true. Only the minimum buffer is lowered, here to
            // 15000; the other four values stay as they are.
            if (legacyBuffer) {
                emitter.set(minBufferMsKey, 15000)
            }
            emitter.set(minBufferMigKey, true)
        }
        if ((emitter.get(lowMemoryMigKey) as Boolean?) != true) {
            // A missing low-memory setting is stored as false. An existing value of either kind is
            // left alone.
            if (emitter.get(lowMemoryModeKey) == null) {
                emitter.set(lowMemoryModeKey, false)
            }
            emitter.set(lowMemoryMigKey, true)
        }
        if ((emitter.get(backBufferMigKey) as Boolean?) != true) {
            val backBuffer = emitter.get(backBufferMsKey) as Int?
            if (backBuffer == null || backBuffer == 10000) {
                emitter.set(backBufferMsKey, 0)
            }
            emitter.set(backBufferMigKey, true)
        }
        if ((emitter.get(maxBufferMigKey) as Boolean?) != true) {
            val maxBuffer = emitter.get(maxBufferMsKey) as Int?
            if (maxBuffer == null || maxBuffer == 30000) {
                emitter.set(maxBufferMsKey, 45000)
            }
            emitter.set(maxBufferMigKey, true)
        }
        if ((emitter.get(bufferSizeMigKey) as Boolean?) != true) {
            val bufferSize = emitter.get(bufferSizeMbKey) as Int?
            if (bufferSize == null || bufferSize == 100) {
                emitter.set(bufferSizeMbKey, 50)
            }
            emitter.set(bufferSizeMigKey, true)
        }
        if ((emitter.get(rebufferMigKey) as Boolean?) != true) {
            val rebuffer = emitter.get(bufferAfterRebufferMsKey) as Int?
            if (rebuffer == null || rebuffer == 5000) {
                emitter.set(bufferAfterRebufferMsKey, 3000)
            }
            emitter.set(rebufferMigKey, true)
        }
        if ((emitter.get(backBufferResetMigKey) as Boolean?) != true) {
            val backBuffer = emitter.get(backBufferMsKey) as Int?
            if (backBuffer == null || backBuffer == 30000) {
                emitter.set(backBufferMsKey, 0)
            }
            emitter.set(backBufferResetMigKey, true)
        }
        if ((emitter.get(bufferSizeCapMigKey) as Boolean?) != true) {
            val bufferSize = emitter.get(bufferSizeMbKey) as Int?
            if (bufferSize == 125) {
                emitter.set(bufferSizeMbKey, 50)
            }
            emitter.set(bufferSizeCapMigKey, true)
        }
        if ((emitter.get(largeBufferMigKey) as Boolean?) != true) {
            // The large-buffer flag stays on only when a buffer size is stored and is above the
            // device threshold from PlayerDefaults. With a threshold of 100, a size of 100 turns
            // the flag off and a size of 150 keeps it on.
            if (emitter.get(largeBufferKey) == true) {
                val threshold = PlayerDefaults.maxBufferSizeMb(ds.context)
                val bufferSize = emitter.get(bufferSizeMbKey) as Int?
                if (bufferSize == null || bufferSize <= threshold) {
                    emitter.set(largeBufferKey, false)
                }
            }
            emitter.set(largeBufferMigKey, true)
        }
        if ((emitter.get(ds.defaultEnabledMigKey) as Boolean?) != true) {
            // The default-enabled flag is turned on unless the store already has an explicit
            // default, as judged by hasExplicitDefault, or the flag is already true.
            if (!PlayerSettingsDataStore.hasExplicitDefault(ds, emitter) &&
                emitter.get(ds.defaultEnabledKey) != true
            ) {
                emitter.set(ds.defaultEnabledKey, true)
            }
            emitter.set(ds.defaultEnabledMigKey, true)
        }
        if ((emitter.get(ds.lowMemoryBackBufferMigKey) as Boolean?) != true) {
            // When low-memory mode is on at this point, the back buffer is forced to 0.
            if (emitter.get(lowMemoryModeKey) == true) {
                emitter.set(backBufferMsKey, 0)
            }
            emitter.set(ds.lowMemoryBackBufferMigKey, true)
        }
        // The maximum buffer never stays below the minimum buffer
        val startKey = emitter.get(minBufferMsKey) as Int?
        val maxKey = emitter.get(maxBufferMsKey) as Int?
        if (startKey != null && maxKey != null && maxKey < startKey) {
            // For example, a minimum of 15000 and a maximum of 10000 leave both at 15000. When
            // either value is unset, nothing is changed.
            emitter.set(maxBufferMsKey, startKey)
        }
        val diskCacheMb = emitter.get(ds.diskCacheMbKey) as Int?
        if (diskCacheMb != null) {
            // Disk cache is clamped to between 100 and 65536 MB. For example, 50 becomes 100,
            // 70000 becomes 65536, and 2048 is not rewritten.
            val coercedCache = diskCacheMb.coerceIn(100, 65536)
            if (coercedCache != diskCacheMb) {
                emitter.set(ds.diskCacheMbKey, coercedCache)
            }
        }
        val replayMode = emitter.get(ds.externalReplayModeKey) as String?
        if (replayMode != null) {
            // valueOf throws for any name that is not an enum constant. runCatching turns that
            // into the default mode, and its name is written back.
            val savedMode = runCatching { PlaybackExternalReplayMode.valueOf(replayMode) }
                .getOrDefault(KidsPlaybackGate.defaultReplayMode)
                .name
            if (savedMode != replayMode) {
                emitter.set(ds.externalReplayModeKey, savedMode)
            }
        }
        val audioLanguage = emitter.get(ds.audioLanguageKey) as String?
        if (audioLanguage != null) {
            val nextKey = PlayerSettingsDataStore.normalizeLanguage(audioLanguage)
            if (nextKey != audioLanguage) {
                emitter.set(ds.audioLanguageKey, nextKey)
            }
        }
        val sourcePreference = emitter.get(sourcePreferenceKey) as String?
        if (sourcePreference != null) {
            // A resolved preference that differs replaces the stored one. A null result deletes
            // the key.
            val nextKey = PlayerSettingsDataStore.resolveSourcePreference(ds, sourcePreference)
            if (nextKey != sourcePreference) {
                if (nextKey != null) {
                    emitter.set(sourcePreferenceKey, nextKey)
                } else {
                    emitter.remove(sourcePreferenceKey)
                }
            }
        }
        val subtitleLanguage = emitter.get(subtitleLanguageKey) as String?
        if (subtitleLanguage != null) {
            val nextKey = PlayerSettingsDataStore.normalizeLanguage(subtitleLanguage)
            if (nextKey != subtitleLanguage) {
                emitter.set(subtitleLanguageKey, nextKey)
            }
        }
        val secondarySubtitleLanguage = emitter.get(secondarySubtitleLanguageKey) as String?
        if (secondarySubtitleLanguage != null) {
            val nextKey = PlayerSettingsDataStore.normalizeLanguage(secondarySubtitleLanguage)
            if (nextKey != secondarySubtitleLanguage) {
                emitter.set(secondarySubtitleLanguageKey, nextKey)
            }
        }
        // These are derived from the values read before the language writes above, normalized
        // again. The check therefore sees the same result that was just stored.
        val migratedKey = subtitleLanguage?.let { PlayerSettingsDataStore.normalizeLanguage(it) }
        var effectivePreset = secondarySubtitleLanguage?.let { PlayerSettingsDataStore.normalizeLanguage(it) }
        // "forced" moves into its own flag; the language falls back to the secondary one or the device language
        if (migratedKey == "forced") {
            emitter.set(ds.forcedSubtitlesOnlyKey, true)
            // A null secondary, or one that normalizes to "forced" or "none", becomes "device".
            // Any other secondary becomes the primary language, and in every case the secondary
            // entry is removed.
            effectivePreset = effectivePreset?.takeUnless { it == "forced" || it == "none" } ?: "device"
            emitter.set(subtitleLanguageKey, effectivePreset)
            emitter.remove(secondarySubtitleLanguageKey)
        } else if (effectivePreset == "forced") {
            // When only the secondary normalizes to "forced", the forced-only flag is set and the
            // secondary entry is removed, while the primary language is kept.
            emitter.set(ds.forcedSubtitlesOnlyKey, true)
            emitter.remove(secondarySubtitleLanguageKey)
        }
        return Unit
    }

    /**
     * Kind 13: loads the store's data from the captured PreferenceReader under its storeKey.
     */
    private fun invokeSuspend13(result: Result<Any?>): Any? {
        result.getOrThrow()
        try {
            val settingsStore = receiver as SettingsStore2
            // loaded becomes true only if load returns normally. Any Exception from the casts or
            // the load is swallowed, leaving loaded as it was.
            settingsStore.backend.load(state as PreferenceReader, settingsStore.storeKey)
            (receiver as SettingsStore2).loaded = true
        } catch (_: Exception) {
        }
        return Unit
    }

    private fun invokeSuspend14(result: Result<Any?>): Any? {
        result.getOrThrow()
        // Kind 14: returns ResourceHelper's result for the captured watch state and external-id
        // index.
        return ResourceHelper.resolve(receiver as WatchState, state as ExternalIdIndex)
    }

    /**
     * Kind 15: merges a message and progress pair, passed as value, into the auto-next loader
     * status. Nothing happens when that status is null.
     */
    private fun invokeSuspend15(result: Result<Any?>): Any? {
        val messagePair = receiver as Pair<String?, Float?>
        result.getOrThrow()
        var message = messagePair.component1()
        val progress = messagePair.component2()
        val loaderStatus = (state as PlaybackSession).autoNext.loaderStatus
        val status = loaderStatus.value
        if (status != null) {
            // A null or blank message keeps the current status message. The progress is always
            // replaced, and becomes null if the pair's second value is null. For example, the pair
            // ("", 0.5) with status message "Loading" gives "Loading" at progress 0.5.
            message = message?.takeUnless { it.isBlank() } ?: status.message
            val updated = status.copy(message = message, progress = progress)
            // The value is assigned, and the line is logged, only when the copy differs from the
            // current status.
            if (updated != status) {
                loaderStatus.value = updated
                Log.d(
                    "ExtAutoNext",
                    "loader status message=${updated.message} progress=${updated.progress}"
                )
            }
        }
        return Unit
    }

    /**
     * Kind 16: runs the captured query string against the repository stored in the SizeSpec's
     * content.
     */
    private fun invokeSuspend16(result: Result<Any?>): Any? {
        result.getOrThrow()
        val repository = (receiver as SizeSpec).content as Repository
        return (repository as RepositoryImpl).query(state as String)
    }

    /**
     * Each call builds a fresh instance through create, so a lambda instance can be invoked many
     * times without its fields being reused. The body then runs directly with a successful Unit
     * result. For kinds whose create ignores value, the cast of p1 is the only use made of it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            10 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            11 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            4 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            5 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            6 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            0 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            1 -> (create(p1 as Emitter?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            2 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            3 -> (create(p1 as SyncResult?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            8 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            7 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            9 -> (create(p1 as EventEmitter?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            12 -> (create(p1 as Emitter?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            13 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            14 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            15 -> (create(p1 as Pair<*, *>?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SuspendActionLambda3).invokeSuspend(Result.success(Unit))
        }

    /**
     * state is assigned here from the constructor parameter of the same name.
     */
    init {
        this.state = state
    }

    /**
     * Builds an instance with no receiver. This is for kinds whose receiver is filled later from
     * value when create runs.
     */
    constructor(kind: Int, state: Any?, completion: Continuation<Any?>?) : this(kind, null, state, completion)
}
