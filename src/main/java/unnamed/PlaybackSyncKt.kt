/*
 * Keeps a local player in step with a watch party's shared playback. syncPlayback polls on a fixed
 * interval. Each tick it reports this member's presence status, and the host's stream info if
 * hosting, to the party. When the party media is the local source, it applies new host snapshots
 * (play state, seek, speed) and then corrects drift with seeks or a temporary speed held in
 * vm.pendingVolume. The other functions build the media and stream descriptions and the source
 * key, toggle partyBehind, restore speed, show timed notifications and publish playback when
 * leaving, seeking or resuming. State shared between calls lives on the PlayerViewModel and its
 * playerStateFlow, and startLoading is what launches the sync loop.
 */
package unnamed

import com.sysalin.tv.R
import androidx.media3.exoplayer.SeekParameters
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import kotlin.text.take
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * Pause before every sync tick, so each time threshold below is only checked at this granularity.
 */
val POLL_INTERVAL: Duration = 250.milliseconds
/**
 * A stall must last longer than this before Buffering is reported; shorter stalls still report
 * Ready.
 */
val BUFFERING_TIMEOUT: Duration = 1000.milliseconds
/**
 * How long the local play/pause state may disagree with the host before a correction is made.
 */
val RETRY_TIMEOUT: Duration = 1200.milliseconds
/**
 * After any seek or new snapshot, drift correction waits this long so the player can settle.
 */
val SEEK_SETTLE_DELAY: Duration = 2500.milliseconds
/**
 * Minimum spacing between two drift-correction passes.
 */
val SEEK_COOLDOWN: Duration = 500.milliseconds

/**
 * Runs until the coroutine is cancelled or the party disappears. The locals below carry state
 * across ticks, and the finally block drops any temporary correction speed on exit.
 */
suspend fun syncPlayback(vm: PlayerViewModel) {
    // Revision and sender of the last applied host snapshot. Resetting it to null makes the next
    // snapshot apply as a first one: the play state is forced, and a seek is allowed whoever sent
    // it.
    var lastPlaybackSnapshotKey: Pair<Long, String?>? = null
    // Last status triple sent to the party, so an unchanged status is not re-sent.
    var lastGuestStatus: Triple<PresenceStatus?, String?, Long?>? = null
    var bufferingSince: TimeMark? = null
    var mismatchSince: TimeMark? = null
    var lastSeekAt: TimeMark? = null
    var lastCorrectionAt: TimeMark? = null
    // Learned lead added to seek targets while the host plays, kept within 0..3000 ms.
    var sequenceOffsetMs: Long = 0L
    var streamInfo: StreamInfo? = null
    // Whether streamLoadJob was active on the previous tick; its falling edge marks
    // sourceSwitched.
    var wasSwitching = false
    // Set after a seek while the host plays; the next correction pass uses the landing error to
    // adjust sequenceOffsetMs.
    var calibratePending = false
    // Guards the one-time publication of local playback when the party has media but no host
    // snapshot yet. Nothing here clears it again.
    var controlInitialized = false
    var wasActive = false
    // True after a tick that stayed on the behind path, so the first tick after catching up can
    // react once.
    var wasBehindHost = false
    try {
        while (currentCoroutineContext().isActive) {
            delay(POLL_INTERVAL)
            val watchParty = vm.party
            val state = vm.playerStateFlow

            // No party ends the loop; the finally block still restores speed.
            val party = watchParty.sessionState.value.party ?: return

            val hosting = party.isHost()
            val media = party.media

            val playerState = state.value

            val sourceKey = getSourceKey(vm)
            val previousSourceKey = vm.lastSourceKey
            // A changed source key clears partyBehind. If the party's media was the previous
            // source, this member moved off the party media itself, so the new media is shared
            // starting at 0 ms.
            if (previousSourceKey != sourceKey) {
                vm.lastSourceKey = sourceKey

                setPlaying(vm, false)

                if (previousSourceKey != null && media.key() == previousSourceKey) {
                    val mediaInfo = buildMediaInfo(vm)
                    watchParty.shareMedia(mediaInfo, 0L)
                }
            }

            // Only a host with media describes its stream; every other member gets null.
            val currentStreamInfo: StreamInfo? = if (party.hasMedia() && hosting) buildStreamInfo(vm) else null
            if (currentStreamInfo != streamInfo) {
                if (party.hasMedia() && hosting) {
                    // Launched in the party scope so the network call never blocks the tick. A
                    // change to null is recorded but not sent.
                    watchParty.scope.launch {
                        watchParty.updateActiveStream(currentStreamInfo)
                    }
                }
                streamInfo = currentStreamInfo
            }

            // True on exactly one tick, the first one after a stream load finishes. The snapshot
            // key is reset so the host state is re-applied to the new stream.
            val sourceSwitched = wasSwitching && !(vm.streamLoadJob?.isActive == true)
            wasSwitching = (vm.streamLoadJob?.isActive == true)
            if (sourceSwitched) {
                lastPlaybackSnapshotKey = null
            }

            val active = vm.isStreamPrepared
            // On the tick the stream becomes prepared, the snapshot key is reset for the same
            // reason.
            if (active && !wasActive) {
                lastPlaybackSnapshotKey = null
            }

            val speed = playerState.playbackSpeed
            val loadingOverlay = playerState.showLoadingOverlay
            val error = playerState.error
            val buffering = playerState.isBuffering

            val stalled = buffering || playerState.isSeeking

            val hostPlayback = watchParty.playbackStateFlow.value
            // Extrapolates the host position as positionMs plus elapsed time times speed while
            // unpaused, clamped to 0..duration when the duration is known. Example: host at 60000
            // ms updated 2000 ms ago at 1.0x, local at 55000 ms gives behind 7000. The result can
            // be negative when the local player is ahead.
            val behindMs = if (hostPlayback != null && playerState.partyBehind && media.key() == sourceKey) {
                val localPosition = PlaybackEligibility.positionMs(vm)
                if (localPosition != null) {
                    val currentTime = watchParty.clock.nowMs()
                    val videoDuration = PlaybackEligibility.durationMs(vm).coerceAtLeast(0L)
                    var position = hostPlayback.positionMs
                    if (!hostPlayback.paused) {
                        val delta = (currentTime - hostPlayback.updatedAtMs).coerceAtLeast(0L) * hostPlayback.speed
                        position += delta.toLong()
                    }
                    var hostPosition = position.coerceAtLeast(0L)
                    if (videoDuration > 0) {
                        hostPosition = hostPosition.coerceAtMost(videoDuration)
                    }
                    hostPosition - localPosition
                } else null
            } else null

            // An error or a running stream load reports Browsing. The other branches are checked
            // in order: Behind, then Loading, then a stall without the loading overlay, then
            // Ready. The stall timer is cleared only in the plain Ready branch.
            val status = if (error == null && !(vm.streamLoadJob?.isActive == true)) {
                if (behindMs != null) {
                    PresenceStatus.Behind
                } else if (!vm.isStreamPrepared) {
                    PresenceStatus.Loading
                } else if (stalled && !loadingOverlay) {
                    val startedAt = bufferingSince ?: run {
                        val mark = TimeSource.Monotonic.markNow()
                        bufferingSince = mark
                        mark
                    }
                    if (startedAt.elapsedNow() > BUFFERING_TIMEOUT) {
                        PresenceStatus.Buffering
                    } else {
                        PresenceStatus.Ready
                    }
                } else {
                    bufferingSince = null
                    PresenceStatus.Ready
                }
            } else {
                PresenceStatus.Browsing
            }

            // Report how far behind the host we are, rounded to 5 s steps (at least 5 s)
            var behindBucketMs: Long? = null
            if (behindMs != null && status == PresenceStatus.Behind) {
                val clampedBehind = behindMs.coerceAtLeast(0L)
                // Worked examples: 7000 gives (9500/5000)*5000 = 5000; 7600 gives 10000; 1200
                // rounds to 0 and is raised to 5000.
                val rounded = ((clampedBehind + 2500) / 5000) * 5000
                behindBucketMs = rounded.coerceAtLeast(5_000L)
            }

            // A change in status, source key or bucket triggers a new update.
            val statusKey = Triple(status, sourceKey, behindBucketMs)
            if (statusKey != lastGuestStatus) {
                val behindBucket = statusKey.third
                watchParty.scope.launch {
                    watchParty.updateStatus(status = status, mediaKey = sourceKey, behindMs = behindBucket)
                }
                lastGuestStatus = statusKey
            } else {
                lastGuestStatus = statusKey
            }

            val localPos = PlaybackEligibility.positionMs(vm)

            // Control runs only when the party media is the local source, the position is known,
            // there is no error and no load is running. Otherwise the temporary speed is dropped
            // at the end of the tick.
            if (media.key() == sourceKey && localPos != null && error == null && !(vm.streamLoadJob?.isActive == true)) {
                val videoDuration = PlaybackEligibility.durationMs(vm).coerceAtLeast(0L)
                val hostState = watchParty.playbackStateFlow.value
                if (hostState == null) {
                    // With no host snapshot yet, publishes the local speed, position and paused
                    // state once, so the party gets a starting point.
                    if (vm.isStreamPrepared && !controlInitialized && party.hasMedia()) {
                        val paused = !PlaybackEligibility.isPlaying(vm)
                        watchParty.updatePlayback(speed, localPos, paused)
                        controlInitialized = true
                    }
                    wasActive = active
                } else {
                    val updatedBy = hostState.senderId
                    val targetSpeed = hostState.speed
                    val hostPaused = hostState.paused
                    if (vm.isStreamPrepared) {
                        // A party that is browsing clears partyBehind before the behind path is
                        // checked.
                        if (state.value.partyBehind && party.isBrowsing()) {
                            setPlaying(vm, false)
                        }
                        // Behind path: the speed override is dropped, and drift is computed with
                        // the same extrapolation used for behindMs.
                        if (state.value.partyBehind) {
                            restoreVolume(vm, hostState)
                            mismatchSince = null
                            val currentTime2 = watchParty.clock.nowMs()
                            var position = hostState.positionMs
                            if (!hostPaused) {
                                val delta = (currentTime2 - hostState.updatedAtMs).coerceAtLeast(0L) * targetSpeed
                                position += delta.toLong()
                            }
                            var hostPosition = position.coerceAtLeast(0L)
                            if (videoDuration > 0) {
                                hostPosition = hostPosition.coerceAtMost(videoDuration)
                            }
                            val driftMs = hostPosition - localPos

                            // Stays behind while the local player is paused, a source switch just
                            // ended, or drift exceeds 2 s. `continue` skips all snapshot handling
                            // for this tick. Otherwise partyBehind is cleared and normal syncing
                            // follows on the same tick.
                            if (!PlaybackEligibility.isPlaying(vm) || sourceSwitched || driftMs > 2000L) {
                                // Still behind: only publish the distance when it changed noticeably
                                val lastBehindMs = state.value.partyBehindMs
                                // Example: stored 7000 and drift 7600 differ by 600, so nothing is
                                // published; drift 8200 is published. A negative drift is stored
                                // as 0.
                                if (lastBehindMs == null || abs(driftMs - lastBehindMs) >= 1000L) {
                                    state.update { it.copy(partyBehindMs = driftMs.coerceAtLeast(0L)) }
                                }
                                wasActive = active
                                controlInitialized = true
                                wasBehindHost = true
                                continue
                            }
                            setPlaying(vm, false)
                        }

                        // First tick after leaving the behind path: shows the message unless the
                        // party is browsing, and resets the snapshot key so the current host
                        // snapshot is applied in full.
                        if (wasBehindHost) {
                            if (!party.isBrowsing()) {
                                showError(vm, vm.appContext.getString(R.string.error_source_failed_loading))
                            }
                            lastPlaybackSnapshotKey = null
                            wasBehindHost = false
                        }

                        // Expected host position from computePlaybackPosition at the current party
                        // clock, bounded by the known duration.
                        val remotePos = computePlaybackPosition(
                            hostState,
                            watchParty.clock.nowMs(),
                            videoDuration
                        )
                        // A new revision or sender means the host published a new snapshot.
                        val snapshotKey = Pair(hostState.revision, updatedBy)

                        if (snapshotKey != lastPlaybackSnapshotKey) {
                            val wasNull = lastPlaybackSnapshotKey == null
                            // The first apply after a reset forces the play state even if it looks
                            // unchanged.
                            applyPlaybackState(vm, hostPaused, wasNull)
                            // A snapshot seeks only when the local position is more than 500 ms
                            // off, and only when the change came from someone other than
                            // party.memberId, it is the first apply, or the host is paused.
                            if (
                                ((updatedBy != party.memberId) ||
                                wasNull ||
                                hostPaused) &&
                                abs(localPos - remotePos) > 500L
                            ) {
                                var seekPos = remotePos
                                if (!hostPaused) {
                                    // While the host plays, the learned lead is added to
                                    // compensate for how far the player lands off target.
                                    seekPos += sequenceOffsetMs
                                }
                                PlaybackEligibility.seekTo(vm, seekPos, SeekParameters.EXACT, false)
                                calibratePending = !hostPaused
                            }
                            // Marked on every new snapshot, even without a seek, which postpones
                            // drift correction by SEEK_SETTLE_DELAY.
                            lastSeekAt = TimeSource.Monotonic.markNow()
                            // Aligns speed to the host unless a temporary correction speed is
                            // active; differences up to 0.01 are ignored.
                            if (vm.pendingVolume == null && abs(speed - targetSpeed) > 0.01f) {
                                PlaybackEligibility.setSpeed(vm, targetSpeed)
                                state.update { it.copy(playbackSpeed = targetSpeed) }
                            }
                            mismatchSince = null
                            lastPlaybackSnapshotKey = snapshotKey
                            wasActive = active
                            controlInitialized = true
                        } else {
                            // Same snapshot as before: mismatches and drift are only acted on when
                            // no switch, load or loading overlay is in progress. Otherwise the
                            // mismatch timer is cleared.
                            if (!sourceSwitched && vm.streamLoadJob?.takeIf { it.isActive } == null && !loadingOverlay) {
                                val isPlaying = PlaybackEligibility.isPlaying(vm)
                                // Local play state disagrees with the host's
                                if (isPlaying == hostPaused) {
                                    val tracking = mismatchSince ?: run {
                                        val mark = TimeSource.Monotonic.markNow()
                                        mismatchSince = mark
                                        mark
                                    }
                                    // After RETRY_TIMEOUT of disagreement: a browsing party takes
                                    // the local state as the new playback. Otherwise a playing
                                    // local player is forced to the host's pause, and a paused one
                                    // is marked as behind the party.
                                    if (tracking.elapsedNow() > RETRY_TIMEOUT) {
                                        mismatchSince = null
                                        if (party.isBrowsing()) {
                                            watchParty.updatePlayback(targetSpeed, localPos, !isPlaying)
                                        } else if (isPlaying) {
                                            applyPlaybackState(vm, hostPaused, true)
                                        } else {
                                            setPlaying(vm, true)
                                        }
                                    }
                                } else {
                                    mismatchSince = null
                                    // No seek yet counts as settled; the cooldown works the same
                                    // way for corrections.
                                    val seekSettled = lastSeekAt == null || lastSeekAt.elapsedNow() > SEEK_SETTLE_DELAY
                                    val cooldownOver = lastCorrectionAt == null || lastCorrectionAt.elapsedNow() >= SEEK_COOLDOWN

                                    if (seekSettled && cooldownOver) {
                                        // The pass is marked before correcting, so the cooldown
                                        // runs even when no correction results.
                                        lastCorrectionAt = TimeSource.Monotonic.markNow()

                                        // After a seek while playing, learn how far the player lands off target
                                        val offsetError = localPos - remotePos
                                        if (calibratePending && !hostPaused) {
                                            // Example: lead 400 with the player landing 300 ms
                                            // ahead (offsetError 300) gives 100; landing 200 ms
                                            // short gives 600. Errors of 3 s or more are ignored,
                                            // but the calibration is still consumed.
                                            if (abs(offsetError) < 3000) {
                                                sequenceOffsetMs =
                                                    (sequenceOffsetMs - offsetError).coerceIn(0L, 3000L)
                                            }
                                            calibratePending = false
                                        }

                                        val correction = computeSyncCorrection(
                                            localPos,
                                            remotePos,
                                            hostState,
                                            vm.pendingVolume != null
                                        )

                                        // Seek result: the speed override is dropped, the learned
                                        // lead is added while the host plays, and the target is
                                        // capped at the duration.
                                        if (correction is PlaybackDelayMarker) {
                                            restoreVolume(vm, hostState)

                                            var seekPos = correction.positionMs
                                            if (!hostPaused) {
                                                seekPos += sequenceOffsetMs
                                            }
                                            if (videoDuration > 0) {
                                                seekPos = seekPos.coerceAtMost(videoDuration)
                                            }
                                            PlaybackEligibility.seekTo(vm, seekPos, SeekParameters.EXACT, false)
                                            lastSeekAt = TimeSource.Monotonic.markNow()
                                            calibratePending = !hostPaused
                                        } else if (correction is SeekResultSuccess) {
                                            // Speed result: pendingVolume holds the temporary
                                            // correction speed, and it is only re-applied when it
                                            // changes.
                                            if (vm.pendingVolume != correction.speed) {
                                                vm.pendingVolume = correction.speed
                                                PlaybackEligibility.setSpeed(vm, correction.speed)
                                            }
                                        } else if (correction != SeekResultNone) {
                                            // Any result other than the three handled kinds
                                            // throws.
                                            throw NoWhenBranchMatchedException()
                                        } else {
                                            // No correction needed: any temporary speed returns to
                                            // the host's speed.
                                            restoreVolume(vm, hostState)
                                        }
                                    }
                                }
                            } else {
                                mismatchSince = null
                            }
                            wasActive = active
                            controlInitialized = true
                        }
                    } else {
                        wasActive = active
                        controlInitialized = true
                    }
                }
            } else {
                refreshVolume(vm)
                wasActive = active
            }
        }
    } finally {
        // Runs on cancellation or return, so a temporary correction speed never outlives the loop.
        refreshVolume(vm)
    }
}

/**
 * A player on the party's media follows the party when its media moves on (the host's next
 * episode): [open] gets the new media (openPartyMedia). A player on other media stays, and so does
 * the one whose own source change moved the party (it already plays the new media).
 */
suspend fun followPartyMedia(vm: PlayerViewModel, open: (MediaInfo) -> Unit) {
    // Null at start, so the first emission only records the key and never opens media.
    var partyMediaKey: String? = null
    vm.party.sessionStateFlow.collect { session ->
        val media = session.party?.media
        val previousKey = partyMediaKey
        partyMediaKey = media?.key()
        // Opens only on a key change from a known previous key that equals the local source. A
        // player whose own switch moved the party already has the new key as its source, so it is
        // skipped.
        if (media != null && previousKey != null && media.key() != previousKey && previousKey == getSourceKey(vm)) {
            open(media)
        }
    }
}

/**
 * Unless forced, returns early when the player already matches the wanted state. The view model's
 * state changes only when PlaybackEligibility.isReady reports true.
 */
fun applyPlaybackState(vm: PlayerViewModel, paused: Boolean, force: Boolean) {
    if (!force && PlaybackEligibility.isPlaying(vm) == !paused) {
        return
    }
    if (paused) {
        PlaybackEligibility.setPaused(vm, true)
        if (PlaybackEligibility.isReady(vm)) {
            vm.updatePlaybackState(isPlaying = false)
        }
    } else {
        PlaybackEligibility.setPaused(vm, false)
        if (PlaybackEligibility.isReady(vm)) {
            vm.updatePlaybackState(isPlaying = true)
        }
    }
}

/**
 * Launches two coroutines in the view model's scope. One polls every 16 ms until the stream is
 * prepared and then sets isStreamReady; the other runs the sync loop.
 */
fun startLoading(vm: PlayerViewModel) {
    val scope = vm.scope
    scope.launch {
        while (!vm.isStreamPrepared) {
            delay(16)
        }
        vm.isStreamReady = true
    }
    scope.launch {
        syncPlayback(vm)
    }
}

/**
 * No-op without a temporary speed. Otherwise it clears pendingVolume and restores the snapshot's
 * speed, or the local state's speed when there is no snapshot.
 */
fun restoreVolume(vm: PlayerViewModel, playback: PlaybackSnapshot?) {
    if (vm.pendingVolume == null) return
    vm.pendingVolume = null
    val currentSpeed = playback?.speed ?: vm.playerStateFlow.value.playbackSpeed
    PlaybackEligibility.setSpeed(vm, currentSpeed)
}

fun refreshVolume(vm: PlayerViewModel) {
    val playback = vm.party.playbackStateFlow.value
    restoreVolume(vm, playback)
}

/**
 * Missing type and id become empty strings, a blank title falls back to contentName, and the
 * poster string is cut to 600 characters.
 */
fun buildMediaInfo(vm: PlayerViewModel): MediaInfo {
    return MediaInfo(
        type = vm.contentType ?: "",
        id = vm.contentId ?: "",
        originalType = vm.contentType ?: "",
        seasonNumber = vm.currentSeason,
        episodeNumber = vm.currentEpisode,
        title = vm.title.takeIf { it.isNotBlank() } ?: vm.contentName,
        tmdbId = vm.currentVideoId,
        posterUrl = vm.poster?.take(600),
        addonId = vm.addonId,
        streamProvider = vm.currentAddonName,
        streamName = vm.streamName,
        source = PartySource(
            fileIdx = vm.playerStateFlow.value.currentStreamFileIdx,
            infoHash = vm.playerStateFlow.value.currentStreamInfoHash,
            videoSize = vm.currentVideoSize,
            filename = vm.currentFilename,
            name = vm.currentStreamDescription,
            bingeGroup = vm.currentBingeGroup
        )
    )
}

/**
 * Torrent and server streams give null, as do URLs in which StreamUrlRules.allowed finds no match.
 * A partial match is enough because containsMatchIn is used.
 */
fun buildStreamInfo(vm: PlayerViewModel): StreamInfo? {
    if (vm.playerStateFlow.value.isTorrentStream || vm.playerStateFlow.value.isServerStream) return null

    val streamUrl = vm.streamUrl
    if (!StreamUrlRules.allowed.containsMatchIn(streamUrl)) return null

    return StreamInfo(
        getSourceKey(vm),
        streamUrl,
        vm.currentStreamDescription,
        vm.currentHeaders,
        vm.title,
        vm.streamName
    )
}

fun resetState(vm: PlayerViewModel) {
    vm.playerStateFlow.update {
        it.copy(showControls = false)
    }
    vm.cancelSeek()
}

/**
 * The key compared against the party media's key() throughout; missing type and id become empty
 * strings.
 */
fun getSourceKey(vm: PlayerViewModel): String {
    return buildSourceKey(vm.currentEpisode, vm.currentSeason, vm.contentType ?: "", vm.contentId ?: "")
}

/**
 * True only inside a party that is not browsing and whose media is the local source.
 */
fun isSourcePlaying(vm: PlayerViewModel): Boolean {
    val session = vm.party.sessionState.value
    val party = session.party ?: return false
    return !party.isBrowsing() && party.media.key() == getSourceKey(vm)
}

/**
 * With no party the active key is null, and the String key never equals it, so the result is
 * false.
 */
fun isCurrentSource(vm: PlayerViewModel): Boolean {
    val session = vm.party.sessionState.value
    val active = session.party?.media?.key()
    return active == getSourceKey(vm)
}

fun finishBrowsing(vm: PlayerViewModel) {
    val watchParty = vm.party
    val session = watchParty.sessionState.value
    val party = session.party ?: return
    val active = party.media
    val playbackState = watchParty.playbackStateFlow.value

    // Whether another member is still watching the current media
    var othersWatching = false
    // The member whose userId is party.memberId is skipped, as are members on other media or
    // browsing.
    for (member in party.presence.values) {
        if (member.memberId == party.memberId) continue
        if (member.detail != active.key()) continue
        if (member.status == PresenceStatus.Browsing) continue
        othersWatching = true
        break
    }

    // If this member leaves the party media while it plays and nobody else watches it, playback is
    // published as paused. It uses the local position, or the snapshot's stored position when the
    // local one is unknown.
    if (active.key() == getSourceKey(vm) && playbackState != null && !playbackState.paused && !othersWatching) {
        val currentPosMs = PlaybackEligibility.positionMs(vm)
        watchParty.updatePlayback(playbackState.speed, currentPosMs ?: playbackState.positionMs, true)
    }

    // This member is then reported as Browsing with no media key.
    watchParty.scope.launch {
        watchParty.updateStatus(status = PresenceStatus.Browsing, mediaKey = null, behindMs = null)
    }
}

/**
 * With no host snapshot the target is returned unchanged. Otherwise the upper bound is the
 * extrapolated host position, clamped like behindMs. A null return means the seek is refused.
 */
fun clampSeekTarget(vm: PlayerViewModel, targetMs: Long): Long? {
    val playbackState = vm.party.playbackStateFlow.value ?: return targetMs
    val currentTime = vm.party.clock.nowMs()
    val videoDuration = PlaybackEligibility.durationMs(vm).coerceAtLeast(0L)
    var position = playbackState.positionMs
    if (!playbackState.paused) {
        val delta = (currentTime - playbackState.updatedAtMs).coerceAtLeast(0L) * playbackState.speed
        position += delta.toLong()
    }
    val upperBound = position.coerceAtLeast(0L).let { if (videoDuration > 0) it.coerceAtMost(videoDuration) else it }

    val behind = vm.playerStateFlow.value.partyBehind

    // Example: host at 100000 ms lets a target of 97000 through, because it is below 98000. A
    // target of 99000 is refused: a player already behind leaves the behind state, and any other
    // player gets the playback error.
    val decision = if (targetMs < upperBound - 2000L) {
        PlaybackSeekLimit(seekMs = targetMs)
    } else if (behind) {
        SyncPlaying
    } else {
        SyncDefault
    }

    return when (decision) {
        is PlaybackSeekLimit -> {
            // An allowed seek marks the player as behind the party.
            setPlaying(vm, true)
            decision.seekMs
        }
        SyncPlaying -> {
            setPlaying(vm, false)
            null
        }
        SyncDefault -> {
            showPlaybackError(vm)
            null
        }
    }
}

/**
 * Returns whether the message was shown, which happens only while the local source is the party's
 * playing media.
 */
fun showPlaybackError(vm: PlayerViewModel): Boolean {
    if (!isSourcePlaying(vm)) return false
    val errorMsg = vm.appContext.getString(R.string.error_video_playback)
    showError(vm, errorMsg)
    return true
}

/**
 * Defaults are read at call time; speed prefers the host's. Nothing is published unless the local
 * source is the party media.
 */
fun setPlaybackState(
    vm: PlayerViewModel,
    positionMs: Long = PlaybackEligibility.positionMs(vm) ?: 0L,
    speed: Float = vm.party.playbackStateFlow.value?.speed ?: vm.playerStateFlow.value.playbackSpeed,
    paused: Boolean = !PlaybackEligibility.isPlaying(vm)
) {
    if (!isCurrentSource(vm)) return
    vm.party.updatePlayback(speed, positionMs, paused)
}

fun setPlaying(vm: PlayerViewModel, behind: Boolean) {
    // Sets partyBehind and no-ops when unchanged. Clearing it drops partyBehindMs, setting it
    // keeps the previous value.
    if (vm.playerStateFlow.value.partyBehind == behind) return
    vm.playerStateFlow.update {
        it.copy(
            partyBehind = behind,
            partyBehindMs = if (behind) it.partyBehindMs else null
        )
    }
}

fun showError(vm: PlayerViewModel, text: String) {
    // Cancelling the previous dismiss job runs its finally block, so the earlier text is removed
    // once that cancellation takes effect.
    vm.errorDismissJob?.cancel()
    vm.playerStateFlow.update {
        it.copy(notifications = it.notifications + text)
    }
    // Each shown text is removed after 5 s, or earlier if the job is cancelled.
    vm.errorDismissJob = vm.scope.launch {
        try {
            delay(5000)
        } finally {
            vm.playerStateFlow.update { it.copy(notifications = it.notifications - text) }
        }
    }
}

/**
 * Shows the controls and closes every listed dialog, overlay and panel; notifications are left
 * untouched.
 */
fun clearError(vm: PlayerViewModel) {
    vm.playerStateFlow.update {
        it.copy(
            showControls = true,
            showSpeedDialog = false,
            showAudioOverlay = false,
            showSubtitleOverlay = false,
            showSubtitleStylePanel = false,
            showEpisodesPanel = false,
            showSourcesPanel = false,
            showPartyPanel = false,
            showMoreDialog = false,
            showStreamInfoOverlay = false
        )
    }
}

fun onResume(vm: PlayerViewModel) {
    // A playing player is marked behind and force-paused. A paused player already marked behind is
    // force-resumed with the mark kept. Otherwise the playback error is shown when the source is
    // the party's playing media.
    if (PlaybackEligibility.isPlaying(vm)) {
        setPlaying(vm, true)
        applyPlaybackState(vm, true, true)
    } else if (vm.playerStateFlow.value.partyBehind) {
        applyPlaybackState(vm, false, true)
    } else {
        showPlaybackError(vm)
    }
    vm.hideSubtitleSync()
}
