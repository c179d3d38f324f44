/*
 * Runs one watch party at a time for this device: RPC calls on WatchPartyRpcClient create, join,
 * refresh and leave the room, while a Realtime PartyChannel carries broadcasts of playback
 * snapshots, media, presence status, streams and control flags between members. Public methods
 * launch onto one single-threaded scope and change the shared sessionState, playbackState and
 * streamState flows that the UI reads. startSession creates a per-session job that runs the
 * channel connection and the refresh, sync and clock loops, and stopSession cancels that job and
 * resets the flows. Incoming snapshots are ordered by revision. The member acting as controller
 * pauses everyone while peers buffer, then resumes once no buffering peers remain or a 15-second
 * hold runs out.
 */
package unnamed

import android.util.Log
import java.util.Locale
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.RealtimeChannel
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * The constructor only wires dependencies; no session exists until createParty or joinParty gets a
 * usable room and calls startSession.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class WatchPartyManager(
    val api: WatchPartyRpcClient,
    private val realtime: Realtime,
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val avatarRepository: AvatarRepository,
    private val syncClientIdentity: SyncClientIdentity,
    private val serverConfiguration: ServerConfiguration,
) {
    /** This device's identity, as the room's RPCs name it (SetHostOnlyContinuation.kt). */
    internal val clientIdentity: SyncClientIdentity get() = syncClientIdentity

    /**
     * limitedParallelism(1) lets coroutines launched on scope or a session scope run only one at a
     * time, so they can read and write the plain vars below without locks.
     */
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; each session's job is
     * created as a child of this one.
     */
    internal val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * withAvailableParty holds this around its block; Mutex is not reentrant, so a block that
     * calls withAvailableParty again suspends forever.
     */
    internal val mutex = Mutex()
    /**
     * nowMs stamps snapshots and presence, timeSource marks the hold and grace windows, and
     * runClockSyncLoop feeds it server samples.
     */
    internal val clock = SyncClock()

    internal val sessionState = MutableStateFlow(SessionState())
    val sessionStateFlow: StateFlow<SessionState> = sessionState.asStateFlow()

    private val playbackState = MutableStateFlow<PlaybackSnapshot?>(null)
    val playbackStateFlow: StateFlow<PlaybackSnapshot?> = playbackState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped; with collectors, tryEmit
     * fails once 16 events are waiting.
     */
    private val events = MutableSharedFlow<PartyEvent>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<PartyEvent> = events.asSharedFlow()

    /**
     * Same drop rules as events, with room for 8 waiting notices.
     */
    private val playbackEvents = MutableSharedFlow<PartyNotice>(extraBufferCapacity = 8)
    internal val playbackEventFlow: SharedFlow<PartyNotice> = playbackEvents.asSharedFlow()

    private val streamState = MutableStateFlow<StreamInfo?>(null)
    val streamStateFlow: StateFlow<StreamInfo?> = streamState.asStateFlow()

    /**
     * Starts from the server capabilities and is switched off when an ended broadcast carries the
     * reason disabled.
     */
    private val watchPartyEnabled = MutableStateFlow(serverConfiguration.capabilities.watchParty)
    val watchPartyEnabledFlow: StateFlow<Boolean> = watchPartyEnabled.asStateFlow()

    /**
     * True only while the feature is enabled and the user has a full account; Eagerly keeps it
     * current from construction, and it reads false until the first combined value.
     */
    val watchPartyAvailable: StateFlow<Boolean> =
        combine(watchPartyEnabled, authManager.authState) { enabled, state ->
            enabled && state is AuthState.FullAccount
        }.stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * The value from profileStateFlow is ignored: an emission of either flow rebuilds UiState from
     * the latest profileChangesFlow value, and mapLatest drops an avatar lookup that a newer
     * profile overtakes. Without a profile the name is empty and the avatar fields are null.
     */
    val uiState: StateFlow<UiState> =
        combine(profileManager.profileStateFlow, profileManager.profileChangesFlow) { _, profile ->
            profile
        }.mapLatest { profile ->
            UiState(
                displayName = profile?.name ?: "",
                avatarUrl = profile?.let { avatarRepository.shareableImageUrl(it) },
                avatarColorHex = profile?.avatarColorHex,
            )
        }.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = UiState(displayName = "", avatarUrl = null, avatarColorHex = null),
        )

    /**
     * Member avatar URLs must start with this prefix; trailing slashes are trimmed from the
     * backend URL so the joined prefix has a single slash.
     */
    private val storageUrlPrefix = serverConfiguration.backendUrl.trimEnd('/') + "/storage/v1/object/"

    // Members whose buffering no longer holds playback back.
    internal val seenMemberIds = LinkedHashSet<String>()

    /**
     * Set by startSession and cleared by stopSession; while it is null, every channel?.broadcast
     * call is skipped.
     */
    private var channel: PartyChannel? = null
    /**
     * Non-null while a session runs; the sync and refresh loops exit once it is null or cancelled,
     * and resync jobs are launched in it.
     */
    private var sessionScope: CoroutineScope? = null
    private var sessionJob: CompletableJob? = null
    /**
     * Delayed repeat of the last published snapshot; publishPlayback replaces it on each call.
     */
    private var resyncJob: Job? = null
    private var pendingJob: Job? = null
    /**
     * Last presence sent by updateStatus, resent on subscribe and in answer to state_request; when
     * null, a default presence for this member is sent instead.
     */
    private var localPresence: PartyPresence? = null
    /**
     * Start of the current buffering hold, checked against pauseHoldWindow.
     */
    private var lastSyncMark: TimeMark? = null
    /**
     * Time of the latest paused-to-playing change, checked against seekGraceWindow.
     */
    private var resumeMark: TimeMark? = null
    /**
     * Blocks a second leaveParty while one is still calling the RPC and stopping the session.
     */
    private var leaving = false

    init {
        scope.launch { runSyncLoop() }
        // Signing out of the full account stops a running session.
        scope.launch { authManager.authState.collect(PartyEventCollector(this@WatchPartyManager, 10)) }
    }

    /**
     * Only a member allowed to control can switch media. The new snapshot starts paused at
     * positionMs, rate 1, with the next revision. It is applied locally first so this device
     * switches at once, then sent together with the media in one media broadcast. A failed
     * broadcast is ignored.
     */
    fun shareMedia(media: MediaInfo, positionMs: Long) {
        scope.launch {
            val party = sessionState.value.party ?: return@launch
            if (!party.canControl()) return@launch
            val playback = buildPlayback(party, true, positionMs, 1f, false, media.key(), clock.nowMs())
            applyMedia(media, playback)
            runCatching {
                channel?.broadcast(
                    "media",
                    buildJsonObject {
                        put("media", WatchPartyRpcClient.json.encodeToJsonElement(MediaInfo.serializer(), media))
                        put("playback", encodePlayback(playback))
                    },
                )
            }
        }
    }

    fun updatePlayback(rate: Float, positionMs: Long, paused: Boolean) {
        // The timestamp is taken when the call is made, before the launch waits for the
        // single-threaded dispatcher, so sentAtMs matches the moment the player reported
        // positionMs.
        val now = clock.nowMs()
        scope.launch {
            publishPlayback(paused = paused, positionMs = positionMs, rate = rate, buffering = false, sentAtMs = now)
        }
    }

    /**
     * This member's player state (PlaybackSyncKt.kt): kept as the local presence, which is tracked
     * on the channel and told to the others.
     */
    internal suspend fun updateStatus(status: PresenceStatus, mediaKey: String?, behindMs: Long?) {
        val party = sessionState.value.party ?: return
        val presence = PartyPresence(party.memberId, status, mediaKey, clock.nowMs(), behindMs)
        // Stored before sending, so a later subscribe or state_request can resend it even if this
        // send fails.
        localPresence = presence
        val payload = encodePresence(presence)
        runCatching {
            val realtimeChannel = channel?.realtimeChannel
            // track is only tried on a subscribed channel; the status broadcast below goes out
            // either way, and failures of both are ignored.
            if (realtimeChannel != null && realtimeChannel.status.value == RealtimeChannel.Status.SUBSCRIBED) {
                realtimeChannel.track(payload)
            }
        }
        runCatching { channel?.broadcast("status", payload) }
    }

    /**
     * The stream the host's player plays (PlaybackSyncKt.kt): kept for stream sharing, and sent
     * to the members while sharing is on.
     */
    internal suspend fun updateActiveStream(stream: StreamInfo?) {
        val party = sessionState.value.party ?: return
        // With sharing off the stream is only remembered, so turning sharing on later can publish
        // it. With sharing on, publishStream records and broadcasts it, and a null clears it for
        // members.
        if (party.sharingStream) publishStream(stream) else streamState.value = stream
    }

    fun leaveParty() {
        val party = sessionState.value.party
        if (party == null || leaving) return
        leaving = true
        scope.launch {
            // A failed leave RPC is only logged; the local session is stopped anyway, and no
            // PartyEvent is emitted.
            runCall { api.leaveParty(party.id) }
            stopSession()
            leaving = false
        }
    }

    fun removeMember(memberId: String) {
        scope.launch {
            val party = sessionState.value.party ?: return@launch
            // The response is discarded and a failure is only logged; the local member list is not
            // changed here.
            runCall { api.removeMember(party.id, memberId) }
        }
    }

    fun setHostOnly(enabled: Boolean) {
        scope.launch {
            val party = sessionState.value.party ?: return@launch
            if (!party.isHost()) return@launch
            // Applied locally before the RPC so this device shows the change at once; members
            // learn it from the control broadcast.
            updateSession { copy(hostOnly = enabled) }
            // The room keeps the setting too, so the room refresh does not turn it back.
            runCall { setHostOnly(party, enabled) }
            runCatching { channel?.broadcast("control", buildJsonObject { put("host_only", enabled) }) }
        }
    }

    fun setStreamSharing(enabled: Boolean) {
        scope.launch {
            val party = sessionState.value.party ?: return@launch
            // Any member can flip the flag locally, but only the host publishes its current stream
            // when turning it on; turning it off sends nothing.
            updateSession { copy(sharingStream = enabled) }
            if (enabled && party.isHost()) {
                streamState.value?.let { publishStream(it) }
            }
        }
    }

    /**
     * Returns the Unavailable or SignInRequired marker instead of running block when the feature
     * is off or the account is not full; otherwise returns whatever block returns.
     */
    suspend fun withAvailableParty(block: suspend (WatchPartyManager) -> Any?): Any? {
        if (!watchPartyEnabled.value) {
            return WatchPartyAvailability.Unavailable
        }
        if (authManager.authState.value !is AuthState.FullAccount) {
            return WatchPartyAvailability.SignInRequired
        }
        // Runs block on the manager's dispatcher under mutex, so it never runs in parallel with
        // the manager's coroutines or with another withAvailableParty block.
        return withContext(dispatcher) {
            mutex.withLock { block(this@WatchPartyManager) }
        }
    }

    fun createParty() {
        scope.launch {
            val participant = buildParticipantInfo()
            // A failed call, or a response that lacks a room or a member id, ends quietly with no
            // event.
            val response = runCall { api.createParty(participant) } ?: return@launch
            val party = toPartyRoom(response) ?: return@launch
            startSession(party, response.room?.playback)
        }
    }

    /**
     * Joins the party of [code]: the preview checks the code first, then the join makes this
     * device a member and the session starts; once subscribed it asks the others for their state.
     * An unknown code or a refused join ends the attempt with PartyEnded.
     */
    fun joinParty(code: String) {
        scope.launch {
            // Example: " ab12 " becomes AB12; Locale.ROOT keeps the uppercasing the same whatever
            // the device language.
            val normalized = code.trim().uppercase(Locale.ROOT)
            val preview = runCall { api.fetchWatchPartyPreview(normalized) }
            val previewCode = preview?.code
            if (preview?.error != null || previewCode == null) {
                events.tryEmit(PartyEnded)
                return@launch
            }
            // Joins with the code the preview returned rather than the typed one; a response that
            // carries an error counts as refused.
            val response = runCall { api.joinParty(previewCode, buildParticipantInfo()) }?.takeIf { it.error == null }
            val party = response?.let { toPartyRoom(it) }
            if (response == null || party == null) {
                events.tryEmit(PartyEnded)
                return@launch
            }
            startSession(party, response.room?.playback)
        }
    }

    fun refreshRoom() {
        scope.launch {
            val party = sessionState.value.party ?: return@launch
            val response = runCall { api.fetchRoom(party.id) } ?: return@launch
            applyRoomResponse(response)
        }
    }

    fun exitParty(reason: PartyEvent) {
        // The party id is captured at call time. The launched step exits if a different party, or
        // none, is current by then, so a late exit cannot end a session started in between.
        val partyId = sessionState.value.party?.id ?: return
        scope.launch {
            if (sessionState.value.party?.id != partyId) return@launch
            stopSession()
            // Emitted after stopSession, so collectors see the cleared state when they handle the
            // event.
            events.tryEmit(reason)
        }
    }

    /**
     * Controller duty, checked every 500 ms: pause everyone while peers buffer, and resume after
     * them or after a hold. Runs while the session scope is active, returns once there is no
     * party, and idles while the channel is not subscribed.
     */
    private suspend fun runSyncLoop() {
        val buffering = seenMemberIds
        while (sessionScope?.isActive == true) {
            delay(tickDelay)
            val session = sessionState.value.party ?: return
            val currentParty = session.memberId
            if (!session.active) continue
            // Candidates are the members with a known presence plus this device.
            val controllerCandidates = session.presence.keys + currentParty
            var controller = session.controllerId
            // Unless hostOnly is set, a missing or absent controller is replaced by the first
            // candidate in member-list order, or by this device. With hostOnly the room's
            // controller stands even when absent, so nobody else takes over.
            if ((controller == null || controller !in controllerCandidates) && !session.hostOnly) {
                controller = session.members.firstOrNull { it.id in controllerCandidates }?.id ?: currentParty
            }
            // A non-controller only clears the hold mark, so a later takeover times its own hold
            // from zero.
            if (controller != currentParty) {
                lastSyncMark = null
                continue
            }
            val playback = playbackState.value ?: continue
            // A snapshot that belongs to other media is left alone.
            if (playback.group != null && playback.group != session.media.key()) continue
            val currentBufferingIds = getBufferingPeerIds(session, buffering)
            // While playing, buffering peers make the controller pause everyone at the computed
            // current position with buffering=true. The exception is the 3 s after a resume, which
            // gives peers time to load after a resume or seek without an immediate new pause.
            if (!playback.paused) {
                val resumedRecently = resumeMark?.let { it.elapsedNow() <= seekGraceWindow } == true
                if (currentBufferingIds.isNotEmpty() && !resumedRecently) {
                    val hostPosition = computePlaybackPosition(playback, clock.nowMs(), 0L)
                    publishPlayback(
                        paused = true,
                        positionMs = hostPosition,
                        rate = playback.rate,
                        buffering = true,
                        sentAtMs = clock.nowMs(),
                    )
                    lastSyncMark = clock.timeSource.markNow()
                }
            } else if (playback.buffering) {
                // A hold that was not started at the line above, such as one received from a
                // previous controller, starts its timer at the first tick that sees it.
                val mark = lastSyncMark ?: clock.timeSource.markNow().also { lastSyncMark = it }
                // Keeps waiting while peers still buffer and the hold is under 15 s. Example: a
                // hold starts at t=0 and a peer still buffers at t=15.5 s, so that peer is marked
                // as seen and playback resumes.
                if (currentBufferingIds.isNotEmpty() && mark.elapsedNow() <= pauseHoldWindow) continue
                // Peers still buffering when the hold runs out join seenMemberIds, so they stop
                // holding playback until a Ready status removes them.
                buffering.addAll(currentBufferingIds)
                // Resumes from the position stored when the hold began.
                val holdPosition = playback.positionMs
                publishPlayback(
                    paused = false,
                    positionMs = holdPosition,
                    rate = playback.rate,
                    buffering = false,
                    sentAtMs = clock.nowMs(),
                )
            }
        }
    }

    /**
     * Polls the room every 2 minutes to pick up member, controller and media changes; a failed
     * fetch waits for the next round. Returns once there is no party.
     */
    private suspend fun runRefreshLoop() {
        while (sessionScope?.isActive == true) {
            delay(refreshInterval)
            val session = sessionState.value.party ?: return
            val response = runCall { api.fetchRoom(session.id) }
            if (response != null) {
                applyRoomResponse(response)
            }
        }
    }

    /**
     * Builds what create and join send about this member; the member id is the device id whether
     * or not a profile is active.
     */
    private suspend fun buildParticipantInfo(): ParticipantInfo {
        val profile = profileManager.activeProfile()
        val deviceKey = syncClientIdentity.deviceId()
        val trimmedName = profile?.name?.trim()?.takeIf { it.isNotEmpty() }
        // Blank names fall back to "Sysalin", and names are cut to 40 characters.
        val publicName = trimmedName?.take(40) ?: "Sysalin"
        if (profile == null) {
            return ParticipantInfo(
                profileId = null,
                memberId = deviceKey,
                displayName = publicName,
                avatarUrl = null,
                avatarColorHex = null,
            )
        }
        // Only an https URL of at most 512 characters is sent; any other URL becomes null.
        val avatarUrl = avatarRepository.shareableImageUrl(profile)
            ?.takeIf { it.startsWith("https://") && it.length <= 512 }
        // Must be # plus six hex digits: #1A2B3C passes, while #ABC and 1A2B3C are dropped.
        val avatarColor = profile.avatarColorHex?.takeIf { hexColorRegex.matches(it) }
        return ParticipantInfo(
            profileId = profile.id,
            memberId = deviceKey,
            displayName = publicName,
            avatarUrl = avatarUrl,
            avatarColorHex = avatarColor,
        )
    }

    /**
     * Called with the channel's subscription result. When the subscription is lost, the party is
     * marked inactive, which idles runSyncLoop. On subscribe, this member re-announces its
     * presence, its playback snapshot and, as a sharing host, its stream, and only then sends
     * state_request, so both sides catch up after a reconnect.
     */
    internal suspend fun onChannelSubscribed(subscribed: Boolean) {
        if (!subscribed) {
            updateSession { copy(active = false) }
            return
        }
        updateSession { copy(active = true) }
        val party = sessionState.value.party ?: return
        val presencePayload = encodePresence(localPresence ?: PartyPresence(party.memberId))
        runCatching {
            val realtimeChannel = channel?.realtimeChannel
            if (realtimeChannel != null && realtimeChannel.status.value == RealtimeChannel.Status.SUBSCRIBED) {
                realtimeChannel.track(presencePayload)
            }
        }
        runCatching { channel?.broadcast("status", presencePayload) }
        val playback = playbackState.value
        if (playback != null) {
            runCatching { channel?.broadcast("state", encodePlayback(playback)) }
        }
        if (party.isHost() && party.sharingStream) {
            streamState.value?.let { publishStream(it) }
        }
        requestState(party)
    }

    /**
     * Handles a channel broadcast by event name. Unknown events and payloads that fail to decode
     * are ignored, and so is everything when there is no party.
     */
    internal suspend fun handleBroadcast(event: String, payload: JsonObject) {
        val party = sessionState.value.party ?: return
        val memberId = party.memberId
        when (event) {
            "member_joined" -> {
                // The room is fetched again to learn the newcomer's name.
                onMemberJoined(getStringPayload("member_id", payload))
            }
            "status" -> {
                val status = decodeOrNull(payload, PartyPresence.serializer()) ?: return
                val senderId = status.memberId
                val current = sessionState.value.party
                // This device's own echoes are dropped. A Ready status removes the sender from
                // seenMemberIds, so its later buffering can hold playback again; each status
                // replaces any earlier one from the same sender.
                if (current != null && senderId != current.memberId) {
                    if (status.status == PresenceStatus.Ready) {
                        seenMemberIds.remove(senderId)
                    }
                    updateSession { copy(presence = presence + (senderId to status)) }
                }
            }
            "stream" -> {
                // Only non-hosts accept streams, and only from the current controller. A missing
                // or null stream, or a URL that StreamUrlRules.allowed does not match, clears the
                // shared stream.
                if (party.isHost() || getStringPayload("member_id", payload) != party.controllerId) return
                val element = payload["stream"]?.takeUnless { it is JsonNull }
                val stream = element
                    ?.let { decodeOrNull(it, StreamInfo.serializer()) }
                    ?.takeIf { StreamUrlRules.allowed.containsMatchIn(it.url) }
                streamState.value = stream
            }
            "ended" -> {
                // The reason disabled also turns off watchPartyEnabled, which makes
                // watchPartyAvailable false.
                if (getStringPayload("reason", payload) == "disabled") {
                    watchPartyEnabled.value = false
                }
                exitParty(PartyEnded)
            }
            "media" -> {
                val mediaElement = payload["media"] ?: return
                val media = decodeOrNull(mediaElement, MediaInfo.serializer()) ?: return
                // Playback is optional; a media change without it leaves no snapshot.
                val playback = payload["playback"]
                    ?.takeUnless { it is JsonNull }
                    ?.let { decodeOrNull(it, PlaybackSnapshot.serializer()) }
                applyMedia(media, playback)
            }
            "state" -> {
                decodeOrNull(payload, PlaybackSnapshot.serializer())?.let { applyPlayback(it) }
            }
            "state_request" -> {
                // This device's own requests are ignored. Other members get this member's
                // presence, the host's shared stream and, when one exists, the playback snapshot.
                if (getStringPayload("member_id", payload) == memberId) return
                runCatching {
                    channel?.broadcast("status", encodePresence(localPresence ?: PartyPresence(memberId)))
                }
                if (party.isHost() && party.sharingStream) {
                    streamState.value?.let { publishStream(it) }
                }
                val playback = playbackState.value ?: return
                runCatching { channel?.broadcast("state", encodePlayback(playback)) }
            }
            "control" -> {
                // A missing or non-boolean host_only is ignored, an unchanged value is not applied
                // again, and only non-hosts receive HostOnlyChanged.
                val hostOnly = (payload["host_only"] as? JsonPrimitive)?.booleanOrNull ?: return
                if (party.hostOnly == hostOnly) return
                updateSession { copy(hostOnly = hostOnly) }
                if (!party.isHost()) {
                    events.tryEmit(HostOnlyChanged(hostOnly))
                }
            }
            "member_left" -> {
                val leftId = getStringPayload("member_id", payload)
                val reason = getStringPayload("reason", payload)
                val newHostId = getStringPayload("host_member_id", payload)
                val current = sessionState.value.party
                if (current == null || leftId == null) return
                // When the member who left is this device, the reason removed exits with Kicked;
                // any other reason goes through leaveParty, which also calls the leave RPC.
                if (leftId == current.memberId) {
                    if (reason == "removed") {
                        exitParty(Kicked)
                        return
                    }
                    leaveParty()
                    return
                }
                // The name is read before the member is removed, since it cannot be found
                // afterwards.
                val displayName = current.findMember(leftId)?.displayName
                // The stream shared by a departing controller is cleared.
                if (leftId == current.controllerId) {
                    streamState.value = null
                }
                // The controller becomes host_member_id when that is given and otherwise stays
                // unchanged.
                updateSession {
                    copy(
                        members = members.filter { it.id != leftId },
                        presence = presence - leftId,
                        controllerId = newHostId ?: controllerId,
                    )
                }
                seenMemberIds.remove(leftId)
                if (displayName != null) {
                    events.tryEmit(MemberLeft(displayName))
                }
            }
        }
    }

    /**
     * Takes four server-clock samples, 400 ms apart. Each mark is taken just before its request
     * and passed with the result to clock.record. Failed samples are skipped, so fewer than four
     * may be recorded.
     */
    private suspend fun runClockSyncLoop() {
        repeat(4) {
            delay(stepDelay)
            val mark = clock.timeSource.markNow()
            val serverTime = runCatching { api.fetchWatchPartyClock() }.getOrNull()
            if (serverTime != null) {
                clock.record(mark, serverTime)
            }
        }
    }

    private fun startSession(
        state: Party,
        playback: PlaybackSnapshot?,
    ) {
        // The old session's loops are cancelled. Its channel is left through the manager scope,
        // because the old session job is already cancelled.
        this.sessionJob?.cancel()
        this.channel?.let { previous -> scope.launch { previous.leave() } }
        // As a child of the manager job, the session ends when scope is cancelled; as a
        // supervisor, it keeps the other loops running when one fails.
        val sessionJob = SupervisorJob(scope.coroutineContext[Job])
        val sessionScope = CoroutineScope(dispatcher + sessionJob)
        val channel = PartyChannel(realtime, state.id, state.memberId)
        this.sessionJob = sessionJob
        this.sessionScope = sessionScope
        this.channel = channel
        // Per-session state is reset before any loop starts.
        localPresence = null
        seenMemberIds.clear()
        lastSyncMark = null
        resumeMark = null
        // An initial snapshot for media other than the room's is dropped.
        val validPlayback = playback?.takeIf { it.group == null || it.group == state.media.key() }
        playbackState.value = validPlayback
        // Replaced whole, which discards the presence and flags of any previous party.
        sessionState.value = SessionState(party = state)
        // Launched after sessionScope is assigned, because the loops stop at once when it is null.
        sessionScope.launch { channel.connect(this@WatchPartyManager) }
        sessionScope.launch { runRefreshLoop() }
        sessionScope.launch { runSyncLoop() }
        sessionScope.launch { runClockSyncLoop() }
    }

    /**
     * Cancels the session loops and the pending resync, leaves the channel and clears the flows
     * the UI reads. seenMemberIds and the time marks stay until the next startSession resets them.
     */
    internal suspend fun stopSession() {
        sessionJob?.cancel()
        sessionJob = null
        sessionScope = null
        resyncJob?.cancel()
        resyncJob = null
        pendingJob = null

        // leave suspends, so the flows are cleared only after the channel has been left.
        channel?.leave()
        channel = null
        localPresence = null
        playbackState.value = null
        streamState.value = null
        sessionState.value = SessionState()
    }

    /**
     * Returns null when the response lacks a room or this member's id. The party starts inactive
     * until subscribed, with no presence and sharing off, and its link is built from the room
     * code.
     */
    private fun toPartyRoom(
        response: RoomResponse,
    ): Party? {
        val room = response.room ?: return null
        val memberId = response.memberId ?: return null
        return Party(
            id = room.id,
            code = room.code,
            memberId = memberId,
            controllerId = room.controllerId,
            members = sanitizeParticipants(response.members),
            presence = emptyMap(),
            media = room.media,
            pendingMedia = room.pendingMedia,
            active = false,
            hostOnly = room.hostOnly,
            sharingStream = false,
            link = "chataka://party/" + room.code,
        )
    }

    /**
     * Emits no MemberJoined when the id is null, when it is this device's own join, or when the
     * member has no display name after the refetch.
     */
    private suspend fun onMemberJoined(memberId: String?) {
        val party = sessionState.value.party ?: return
        val response = runCall { api.fetchRoom(party.id) } ?: return
        applyRoomResponse(response)
        val displayName = sessionState.value.party?.findMember(memberId)?.displayName
        if (memberId != null && memberId != party.memberId && displayName != null) {
            events.tryEmit(MemberJoined(displayName))
        }
    }

    // Asks the other members to broadcast their current playback state.
    internal suspend fun requestState(party: Party) {
        runCatching {
            channel?.broadcast("state_request", buildJsonObject { put("member_id", party.memberId) })
        }
    }

    /**
     * Cancellation is rethrown so a cancelled session stops. Any other failure is logged and
     * turned into null, which callers treat as no response.
     */
    private suspend fun <T> runCall(block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.w("Party", "Watch party call failed", e)
            null
        }
    }

    /**
     * Records the stream locally and broadcasts it with this member's id, which receivers compare
     * with their controllerId; null is sent as JSON null to clear it.
     */
    private suspend fun publishStream(stream: StreamInfo?) {
        val party = sessionState.value.party ?: return
        streamState.value = stream
        val payload = buildJsonObject {
            put("member_id", party.memberId)
            put(
                "stream",
                stream?.let { WatchPartyRpcClient.json.encodeToJsonElement(StreamInfo.serializer(), it) } ?: JsonNull,
            )
        }
        runCatching { channel?.broadcast("stream", payload) }
    }

    /**
     * Changes the party atomically through update; when there is no party, the state is left as it
     * is.
     */
    private fun updateSession(update: Party.() -> Party) {
        sessionState.update { state ->
            state.party?.let { party -> state.copy(party = party.update()) } ?: state
        }
    }

    /**
     * Avatar URLs outside this backend's storage path become null; the other member fields are
     * copied as given.
     */
    private fun sanitizeParticipants(members: List<PartyMember>): ArrayList<PartyMember> {
        return ArrayList<PartyMember>(members.size).apply {
            members.forEach { member ->
                val avatarUrl = member.avatarUrl
                    ?.takeIf { it.startsWith(storageUrlPrefix) }

                add(
                    PartyMember(
                        id = member.id,
                        displayName = member.displayName,
                        avatarUrl = avatarUrl,
                        avatarColorHex = member.avatarColorHex,
                    ),
                )
            }
        }
    }

    private fun applyPlayback(candidate: PlaybackSnapshot) {
        val party = sessionState.value.party ?: return
        val senderId = candidate.senderId
        val sameMedia = candidate.group == null || candidate.group == party.media.key()
        // Snapshots for other media are ignored, and so is any snapshot not from the controller
        // when hostOnly is set.
        if (!sameMedia || (party.hostOnly && senderId != party.controllerId)) return
        val current = playbackState.value
        if (current != null) {
            // Newer revisions win; equal revisions are ordered by sender id.
            if (candidate.revision != current.revision) {
                if (candidate.revision <= current.revision) return
            } else if ((senderId ?: "").compareTo(current.senderId ?: "") <= 0) {
                return
            }
        }
        // A paused-to-playing change opens the 3 s grace window. If it ends a buffering hold,
        // every peer getBufferingPeerIds still reports is marked as seen.
        if (current != null && current.paused && !candidate.paused) {
            resumeMark = clock.timeSource.markNow()
            if (current.buffering) {
                seenMemberIds.addAll(getBufferingPeerIds(party, emptySet()))
            }
        }
        playbackState.value = candidate
        // This device's own echoes update the state but raise no notice.
        if (senderId == party.memberId) return
        var change: PartyAction? = null
        // Notices come only from plain changes: neither snapshot buffering and both on the same
        // media. The order of checks is pause or resume first, then a rate change over 0.01, then
        // a seek.
        if (current != null && !current.buffering && !candidate.buffering && current.group == candidate.group) {
            change = when {
                current.paused != candidate.paused ->
                    if (candidate.paused) PartyAction.Paused else PartyAction.Resumed
                abs(current.rate - candidate.rate) > 0.01f -> PartyAction.Speed
                // A seek is a jump of more than 2000 ms from where computePlaybackPosition puts
                // the old snapshot at the new sentAtMs. Example: with 15000 ms expected, a
                // candidate at 16500 ms is no seek, while one at 18000 ms is.
                abs(candidate.positionMs - computePlaybackPosition(current, candidate.sentAtMs, 0L)) > 2000L ->
                    PartyAction.Seeked
                else -> null
            }
        }
        if (change != null) {
            // Senders missing from the member list, or without a display name, raise no notice.
            val member = party.findMember(senderId) ?: return
            playbackEvents.tryEmit(PartyNotice(member.displayName ?: return, change, candidate.positionMs, candidate.rate))
        }
    }

    /**
     * Stores media in the party. For a new media key, the given playback replaces the state
     * outright if it belongs to that media (otherwise there is none), a stream for other media is
     * cleared, the hold state resets and MediaChanged is emitted. For the same media, the playback
     * goes through applyPlayback's ordering.
     */
    private fun applyMedia(media: MediaInfo, playback: PlaybackSnapshot?) {
        val party = sessionState.value.party ?: return
        val sameMedia = media.key() == party.media.key()
        updateSession { copy(media = media) }
        if (!sameMedia) {
            playbackState.value = playback?.takeIf { it.group == null || it.group == media.key() }
            if (streamState.value?.mediaKey != media.key()) {
                streamState.value = null
            }
            seenMemberIds.clear()
            lastSyncMark = null
            events.tryEmit(MediaChanged(media))
            return
        }
        if (playback != null) {
            applyPlayback(playback)
        }
    }

    /**
     * not_member goes through leaveParty and party_ended through exitParty; any other error is
     * ignored. Otherwise members, controller, hostOnly and pendingMedia are overwritten, while
     * presence is kept.
     */
    private fun applyRoomResponse(response: RoomResponse) {
        val error = response.error
        if (error != null) {
            if (error == "not_member") {
                leaveParty()
                return
            }
            if (error == "party_ended") {
                exitParty(PartyEnded)
            }
            return
        }
        val room = response.room ?: return
        val playback = room.playback
        val media = room.media
        val members = sanitizeParticipants(response.members)
        updateSession {
            copy(
                members = members,
                controllerId = room.controllerId,
                hostOnly = room.hostOnly,
                pendingMedia = room.pendingMedia,
            )
        }
        // A media change is applied first, so the applyPlayback below checks the snapshot against
        // the new media.
        if (media.key() != sessionState.value.party?.media?.key()) {
            applyMedia(media, playback)
        }
        if (playback != null) {
            applyPlayback(playback)
        }
    }

    private fun buildPlayback(
        party: Party,
        paused: Boolean,
        positionMs: Long,
        rate: Float,
        buffering: Boolean,
        mediaKey: String?,
        sentAtMs: Long,
    ): PlaybackSnapshot {
        // Example: a previous revision of 7 gives 8, and no previous snapshot gives 1; below, a
        // position of -50 becomes 0 and a rate of 8 becomes 4.
        val revision = (playbackState.value?.revision ?: 0L) + 1L
        return PlaybackSnapshot(
            revision = revision,
            senderId = party.memberId,
            paused = paused,
            positionMs = positionMs.coerceAtLeast(0L),
            rate = rate.coerceIn(0.25f, 4.0f),
            sentAtMs = sentAtMs,
            group = mediaKey,
            buffering = buffering,
        )
    }

    private suspend fun publishPlayback(
        paused: Boolean,
        positionMs: Long,
        rate: Float,
        buffering: Boolean,
        sentAtMs: Long,
    ) {
        // Only members allowed to control publish. Each publish builds the next revision for the
        // current media, updates local state, broadcasts it and schedules a repeat.
        val party = sessionState.value.party ?: return
        if (!party.canControl()) return
        val current = playbackState.value
        val next = buildPlayback(party, paused, positionMs, rate, buffering, party.media.key(), sentAtMs)
        // As in applyPlayback, a resume opens the grace window; peers are marked as seen only when
        // a buffering hold ends with a non-buffering snapshot.
        if (current != null && current.paused && !paused) {
            resumeMark = clock.timeSource.markNow()
            if (current.buffering && !buffering) {
                seenMemberIds.addAll(getBufferingPeerIds(party, emptySet()))
            }
        }
        // Any non-buffering snapshot ends the hold, so the next hold times from zero.
        if (!buffering) {
            lastSyncMark = null
        }
        playbackState.value = next
        runCatching { channel?.broadcast("state", encodePlayback(next)) }
        // The repeat sends whatever snapshot is current 1.5 s later, which covers a lost
        // broadcast. Each publish cancels the previous repeat, so a burst of publishes yields one
        // repeat after the last. Outside a session no repeat is scheduled.
        resyncJob?.cancel()
        resyncJob = sessionScope?.launch {
            delay(resyncDelay)
            val playback = playbackState.value ?: return@launch
            runCatching { channel?.broadcast("state", encodePlayback(playback)) }
        }
    }

    companion object {
        /**
         * Null for a missing key, a non-primitive value or JSON null.
         */
        private fun getStringPayload(key: String, payload: JsonObject): String? =
            (payload[key] as? JsonPrimitive)?.contentOrNull

        /**
         * Any decode failure becomes null rather than an exception.
         */
        internal fun <T> decodeOrNull(element: JsonElement, serializer: KSerializer<T>): T? =
            runCatching { WatchPartyRpcClient.json.decodeFromJsonElement(serializer, element) }.getOrNull()

        private fun encodePlayback(playback: PlaybackSnapshot): JsonObject =
            WatchPartyRpcClient.json.encodeToJsonElement(PlaybackSnapshot.serializer(), playback).jsonObject

        private fun encodePresence(presence: PartyPresence): JsonObject =
            WatchPartyRpcClient.json.encodeToJsonElement(PartyPresence.serializer(), presence).jsonObject

        private val hexColorRegex = Regex("^#[0-9A-Fa-f]{6}$")
        /**
         * Timings of the loops above, in order: room poll, snapshot repeat, controller tick, grace
         * after resume, buffering hold and clock sample spacing.
         */
        private val refreshInterval: Duration = 2.minutes
        private val resyncDelay: Duration = 1.5.seconds
        private val tickDelay: Duration = 500.milliseconds
        private val seekGraceWindow: Duration = 3.seconds
        private val pauseHoldWindow: Duration = 15.seconds
        private val stepDelay: Duration = 400.milliseconds
    }
}
