/*
 * Wraps one of many no-argument calls or reads in a single function-reference class, with the
 * integer kind choosing what invoke runs. Each secondary constructor supplies the receiver, an
 * owning class and the reported name and signature for FunctionReferenceImpl, but invoke ignores
 * those and dispatches on kind alone. Each branch casts receiver to the type it expects, so a kind
 * paired with the wrong receiver fails with ClassCastException only when invoked. Most branches
 * call one view-model method and return Unit, while kinds 5, 8, 9 to 11 and 19 return values.
 */
package unnamed

import androidx.media3.common.MediaItem
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

class SnapshotProvider(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    descriptor: String,
    flags: Int,
    // Selects which bound member this reference stands for.
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, descriptor, flags), Function0<Any?> {
    /**
     * Binds kind 19 with SocketBufferSizer as receiver, though branch 19 reads the proc file
     * without touching the receiver.
     */
    constructor() : this(
        0,
        unnamed.SocketBufferSizer,
        unnamed.SocketBufferSizer::class.java,
        "readTuningCeiling",
        "readTuningCeiling()Ljava/lang/Integer;",
        0,
        19,
    )

    /**
     * Only kinds 26 and 27 get their own reported names; any other kind, such as 25, reports
     * onConnect.
     */
    constructor(reviewHolder: MdbListConnectionViewModel, kind: Int) : this(
        0,
        reviewHolder,
        MdbListConnectionViewModel::class.java,
        when (kind) {
            26 -> "onRetryPolling"
            27 -> "onSyncNow"
            else -> "onConnect"
        },
        when (kind) {
            26 -> "onRetryPolling()V"
            27 -> "onSyncNow()V"
            else -> "onConnect()V"
        },
        0,
        kind,
    )

    /**
     * The receiver is the PlayerViewModel while the owner is MediaSessionHelper, and kind 8 is
     * fixed, so this always produces a playback snapshot.
     */
    constructor(player: PlayerViewModel) : this(
        0,
        player,
        MediaSessionHelper::class.java,
        "mpvMediaSessionSnapshot",
        "mpvMediaSessionSnapshot(Lcom/sysalin/tv/ui/screens/player/PlayerRuntimeController;)Lcom/sysalin/tv/ui/screens/player/MpvMediaSessionSnapshot;",
        1,
        8,
    )

    /**
     * Kinds 13, 14 and 16 get their own names; any other kind, such as 12 or 15, reports
     * onPostPlayTrailerEnded.
     */
    constructor(playerViewModel: PlayerViewModel2, kind: Int) : this(
        0,
        playerViewModel,
        PlayerViewModel2::class.java,
        when (kind) {
            13 -> "showPreviousPostPlayRecommendation"
            14 -> "showNextPostPlayRecommendation"
            16 -> "playPostPlayTrailer"
            else -> "onPostPlayTrailerEnded"
        },
        when (kind) {
            13 -> "showPreviousPostPlayRecommendation()V"
            14 -> "showNextPostPlayRecommendation()V"
            16 -> "playPostPlayTrailer()V"
            else -> "onPostPlayTrailerEnded()V"
        },
        0,
        kind,
    )

    /**
     * Kind 18 is the cancel path; any other kind, such as 17, reports the confirm name.
     */
    constructor(holder: ListStateHolder, kind: Int) : this(
        0,
        holder,
        ListStateHolder::class.java,
        if (kind == 18) "cancelDestructiveRemoval" else "confirmDestructiveRemoval",
        if (kind == 18) "cancelDestructiveRemoval()V" else "confirmDestructiveRemoval()V",
        0,
        kind,
    )

    /**
     * Kinds 23 and 24 get their own names; any other kind, such as 22, reports onConnect.
     */
    constructor(display: SimklConnectionViewModel, kind: Int) : this(
        0,
        display,
        SimklConnectionViewModel::class.java,
        when (kind) {
            23 -> "onRetryPolling"
            24 -> "onSyncNow"
            else -> "onConnect"
        },
        when (kind) {
            23 -> "onRetryPolling()V"
            24 -> "onSyncNow()V"
            else -> "onConnect()V"
        },
        0,
        kind,
    )

    constructor(watchNext: TraktConnectionViewModel, kind: Int) : this(
        0,
        watchNext,
        TraktConnectionViewModel::class.java,
        if (kind == 21) "onRetryPolling" else "onConnectClick",
        if (kind == 21) "onRetryPolling()V" else "onConnectClick()V",
        0,
        kind,
    )

    /**
     * Only kind 4 gets a distinct reported name; kinds 0 to 3 report openUnknownSourcesSettings
     * while invoke still branches on their own kind.
     */
    constructor(viewModel: UpdatePackage, kind: Int) : this(
        0,
        viewModel,
        UpdatePackage::class.java,
        if (kind == 4) "consumeFeedbackMessage" else "openUnknownSourcesSettings",
        if (kind == 4) "consumeFeedbackMessage()V" else "openUnknownSourcesSettings()V",
        0,
        kind,
    )

    /**
     * The target is typed Any, so nothing checks it is a WatchPartyViewModel until branch 6 or 7
     * casts it.
     */
    constructor(target: Any, kind: Int) : this(
        0,
        target,
        WatchPartyViewModel::class.java,
        if (kind == 7) "end" else "leave",
        if (kind == 7) "end()V" else "leave()V",
        0,
        kind,
    )

    /**
     * Kinds 9, 10 and 11 all use this constructor and all return the counter's current value.
     */
    constructor(counter: AtomicLong, kind: Int) : this(
        0,
        counter,
        AtomicLong::class.java,
        "get",
        "get()J",
        0,
        kind,
    )

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val owner = receiver as UpdatePackage
                // With no pending update the call does nothing; otherwise the download runs in a
                // coroutine, so invoke returns before it finishes.
                val update = owner.uiState.value.update ?: return Unit
                ViewModelScopes.scopeOf(owner).launch {
                    owner.downloadUpdate(update)
                }
                return Unit
            }
            1 -> {
                val owner = receiver as UpdatePackage
                owner.installUpdate()
                return Unit
            }
            2 -> {
                val owner = receiver as UpdatePackage
                owner.dismissUnknownSourcesDialog()
                return Unit
            }
            3 -> {
                val owner = receiver as UpdatePackage
                owner.openUnknownSourcesSettings()
                return Unit
            }
            4 -> {
                val owner = receiver as UpdatePackage
                owner.consumeFeedbackMessage()
                return Unit
            }
            5 -> {
                val owner = receiver as SyncClientIdentity
                // Returns the client id itself rather than Unit.
                return owner.clientId()
            }
            6 -> {
                val owner = receiver as WatchPartyViewModel
                owner.leaveParty()
                return Unit
            }
            7 -> {
                val owner = receiver as WatchPartyViewModel
                owner.exitParty(PartyEnded)
                return Unit
            }
            8 -> {
                val player = receiver as PlayerViewModel
                val holder = player.mpvHolder
                val uiFlow = player.playerStateFlow
                // A missing holder gives 0, and negative readings are clamped: a position of -120
                // becomes 0.
                val canonicalPositionMs = holder?.positionMs()?.coerceAtLeast(0L) ?: 0L
                val durationMs = holder?.durationMs()?.coerceAtLeast(0L) ?: 0L
                val metadata = MediaSessionHelper.buildMediaMetadata(player)
                // A null or blank id is replaced by an empty one, so the MediaItem always gets a
                // non-null id.
                val currentMediaId = player.mediaId?.takeIf { it.isNotBlank() }.orEmpty()
                val mediaItem = MediaItem.Builder()
                    .setMediaId(currentMediaId)
                    .setMediaMetadata(metadata)
                    .build()
                // Both position fields carry the same clamped value; isPlaying is false when there
                // is no holder.
                return PlayerSnapshot(
                    mediaId = currentMediaId,
                    mediaItem = mediaItem,
                    durationMs = durationMs,
                    canonicalPositionMs = canonicalPositionMs,
                    positionMs = canonicalPositionMs,
                    isPlaying = holder?.isPlaying() == true,
                    isBuffering = uiFlow.value.isBuffering,
                    playbackEnded = uiFlow.value.playbackEnded,
                    isAvailable = !player.playbackProgressFlow.value.isEnded && holder?.isLoaded() == true,
                    speed = uiFlow.value.playbackSpeed,
                )
            }
            9 -> {
                val owner = receiver as AtomicLong
                return owner.get()
            }
            10 -> {
                val owner = receiver as AtomicLong
                return owner.get()
            }
            11 -> {
                val owner = receiver as AtomicLong
                return owner.get()
            }
            12 -> {
                val owner = receiver as PlayerViewModel2
                owner.playbackCoordinator.onTrailerEnded()
                return Unit
            }
            13 -> {
                val owner = receiver as PlayerViewModel2
                // The offset picks the neighbour: -1 moves to the previous recommendation, 1 to
                // the next.
                owner.playbackCoordinator.showRecommendation(-1)
                return Unit
            }
            14 -> {
                val owner = receiver as PlayerViewModel2
                owner.playbackCoordinator.showRecommendation(1)
                return Unit
            }
            15 -> {
                val owner = receiver as PlayerViewModel2
                owner.playbackCoordinator.onTrailerEnded()
                return Unit
            }
            16 -> {
                val owner = receiver as PlayerViewModel2
                owner.playbackCoordinator.playTrailer()
                return Unit
            }
            17 -> {
                val state = receiver as ListStateHolder
                val uiState = state.stateFlow
                // Entry, changes and scope must all be present, or the call silently does nothing.
                val entry = state.pendingEntry ?: return Unit
                val changes = state.pendingChanges ?: return Unit
                // Confirmations are read before the pending flag is set, so the save uses the list
                // as it stood at the call.
                val confirmations = uiState.value.removalConfirmations
                val scope = state.scope ?: return Unit
                // The flag is set synchronously, before the save coroutine starts, so the UI shows
                // the pending state at once.
                uiState.update { it.copy(listPickerPending = true) }
                scope.launch {
                    state.saveLibraryEntry(entry, changes, approvedRemovals = confirmations)
                }
                return Unit
            }
            18 -> {
                val state = receiver as ListStateHolder
                // Clearing the changes while keeping the entry makes a later kind 17 call return
                // early.
                state.pendingChanges = null
                state.stateFlow.update { it.copy(removalConfirmations = emptyList()) }
                return Unit
            }
            19 -> {
                // Last value of tcp_rmem, or null when it cannot be read or parsed.
                return runCatching {
                    // For content "4096 87380 6291456" this returns 6291456; a missing file, an
                    // empty file or a non-integer field yields null through runCatching.
                    File("/proc/sys/net/ipv4/tcp_rmem").readText().trim()
                        .split(Regex("\\s+")).last().toInt()
                }.getOrNull()
            }
            20 -> {
                val owner = receiver as TraktConnectionViewModel
                owner.onConnectClick()
                return Unit
            }
            21 -> {
                val owner = receiver as TraktConnectionViewModel
                // Passing true restarts polling as a retry.
                owner.startPolling(true)
                return Unit
            }
            22 -> {
                val owner = receiver as SimklConnectionViewModel
                owner.onConnect()
                return Unit
            }
            23 -> {
                val owner = receiver as SimklConnectionViewModel
                owner.startPolling(true)
                return Unit
            }
            24 -> {
                val owner = receiver as SimklConnectionViewModel
                // The sync runs in a coroutine, so invoke returns before it completes.
                ViewModelScopes.scopeOf(owner).launch {
                    owner.syncNow()
                }
                return Unit
            }
            25 -> {
                val owner = receiver as MdbListConnectionViewModel
                owner.onConnect()
                return Unit
            }
            26 -> {
                val owner = receiver as MdbListConnectionViewModel
                // Kind 26 runs onConnect, the same call as kind 25.
                owner.onConnect()
                return Unit
            }
            else -> {
                val review = receiver as MdbListConnectionViewModel
                review.onSyncNow()
                return Unit
            }
        }
    }
}
