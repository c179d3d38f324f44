/*
 * Runs one of many small bodies chosen by the integer kind, each working on an untyped subject and
 * target that it casts to the types that kind expects. A caller invokes an instance with an
 * argument. invoke passes it to create, which builds a fresh instance whose subject is either that
 * argument or the captured one, and then runs invokeSuspend on that copy, so the receiver's own
 * subject is never changed by an invocation. The bodies read and write a line-based entry file,
 * start player sessions, migrate stored player settings, update UI-held values and a loader
 * status, and register a pending target. A body returns Unit, a list, a boolean or whatever its
 * delegated call returns.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import androidx.media3.ui.PlayerView
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Coroutine bodies selected by [kind]. Kinds 0, 2, 3, 4, 7, 16 and 18 take their
 * subject from the invocation argument; the others use the captured subject.
 */
class PlaybackSetupCoroutine(
    val kind: Int,
    var subject: Any?,
    val target: Any?,
) {
    /**
     * Leaves subject null; create uses this for the kinds whose subject comes from the invocation
     * argument, then sets it on the new instance.
     */
    constructor(kind: Int, target: Any?) : this(kind, null, target)

    /**
     * Maps the kind to a new instance. Kinds 1 to 17 outside the argument list keep the captured
     * subject. Any other kind, such as 19, 25 or -1, becomes kind 19, which reaches the else body
     * of invokeSuspend.
     */
    fun create(argument: Any?): PlaybackSetupCoroutine = when (kind) {
        // The argument is assigned to the new instance only, so the receiver keeps its own subject
        // for later invocations.
        0, 2, 3, 4, 7, 16, 18 -> PlaybackSetupCoroutine(kind, target).also { it.subject = argument }
        in 1..17 -> PlaybackSetupCoroutine(kind, subject, target)
        else -> PlaybackSetupCoroutine(19, subject, target)
    }

    /**
     * No suspension point is reached here; the body runs synchronously on the caller's coroutine
     * and its value is returned as is.
     */
    suspend operator fun invoke(argument: Any?): Any? = create(argument).invokeSuspend()

    /**
     * Each branch casts subject and target without checks, so a mismatched pair throws
     * ClassCastException before the branch does any work.
     */
    fun invokeSuspend(): Any? = when (kind) {
        0 -> {
            // Reads the stored entries, one per line.
            val scope = subject as CoroutineScope
            val store = target as StoreHolder
            val file = store.delegate as File
            // A missing file gives an empty list rather than an error, so a first run with nothing
            // stored yields no entries.
            if (!file.exists()) {
                emptyList()
            } else {
                // Each line is mapped by LineTransform(4), then kept only if LineTransform(5)
                // accepts it; lines for which EntryParser returns null are dropped from the
                // result.
                file.readLines().asSequence()
                    .map(LineTransform(4))
                    .filter(LineTransform(5))
                    .mapNotNull(EntryParser(scope, store, 1))
                    .toList()
            }
        }
        1 -> {
            // Keeps the last 50 entries and writes them one per line.
            val store = target as StoreHolder
            val file = store.delegate as File
            // Only the newest 50 entries survive: a list of 60 keeps entries 11 to 60, in their
            // original order.
            val list = (subject as List<Any?>).takeLast(50)
            // An empty list removes the file instead of leaving an empty one, which kind 0 then
            // reads back as an empty list.
            if (list.isEmpty()) {
                if (file.exists()) {
                    file.delete()
                }
            } else {
                // Creates any missing parent directories so writeText does not fail on a first
                // save.
                file.parentFile?.mkdirs()
                // Adds a final newline after the last entry, so two entries produce "a\nb\n".
                file.writeText(list.joinToString("\n", transform = EntryFormatter(store, 1)) + "\n")
            }
            Unit
        }
        2 -> {
            val prefs = subject as fh4
            val keys = target as ToggleKeys
            // Sets primary to true and the other two keys to false, so only one of the three is
            // on.
            prefs.e(keys.primary, true)
            prefs.e(keys.secondary, false)
            prefs.e(keys.tertiary, false)
            Unit
        }
        3 -> {
            val scope = subject as CoroutineScope
            val slot = target as JobSlot
            // Clears the slot before launching, so the new task receives the previous job and the
            // slot does not hold it any more.
            val previous = slot.current.getAndSet(null) as Job?
            setIfAbsent(slot.current, scope.launch(block = ScopedTask(6, previous, slot, null)))
        }
        4 -> {
            val event = subject as StageEvent
            // True only for a FinishedStage event whose order is at most the target's order; every
            // other event type gives false.
            event is FinishedStage && event.order <= (target as StageEvent).order
        }
        5 -> {
            (subject as MutableMap<Any?, Any?>).keys.retainAll(target as Set<Any?>)
            Unit
        }
        6 -> {
            val request = subject as RenderRequest
            val host = target as RenderHost
            // Returns whatever renderRequest yields for the request with the host's settings and
            // context.
            renderRequest(request, host.settings, host.context, null)
        }
        7 -> {
            val scope = subject as CoroutineScope
            val owner = target as ok3
            val lifecycle = owner.c
            // When currentState is below INITIALIZED, addObserver is never called and the scope's context is cancelled
            // instead.
            if ((lifecycle as xk3).currentState >= mk3.INITIALIZED) {
                lifecycle.addObserver(owner)
            } else {
                scope.coroutineContext.cancel()
            }
            Unit
        }
        8 -> {
            (subject as nh4<Any?>).value = false
            (target as DrawerController).moveTo(DrawerPosition.Closed)
            Unit
        }
        9 -> {
            val selected = target as nh4<SelectableOption?>
            val options = subject as ArrayList<SelectableOption>
            // An empty list leaves the selection alone; otherwise a selection missing from the
            // list falls back to the first option.
            if (options.isNotEmpty() && !options.contains(selected.value)) {
                selected.value = options.first()
            }
            Unit
        }
        10 -> {
            val trace = (subject as HeroEnrichmentState).trace
            // Records "true" when the target string is non-null and "false" otherwise; nothing is
            // recorded when the state has no trace.
            trace?.putAttribute("HeroEnriching", ((target as String?) != null).toString())
            Unit
        }
        11 -> {
            val visible = subject as nh4<Any?>
            // Both values are reset only when the first one holds true, so a second call does
            // nothing.
            if (visible.value as Boolean) {
                visible.value = false
                (target as nh4<Any?>).value = false
            }
            Unit
        }
        12 -> {
            attachPlayer(subject as PlayerView, target as PlayerHandle)
            Unit
        }
        13 -> {
            val activity = subject as Activity?
            if (activity != null && ((target as nh4<*>).value as PlayerUiState).rotationMode == RotationMode.OFF) {
                OrientationHelper.update(activity)
            }
            Unit
        }
        14 -> {
            // Prepares only when no media is current, so a repeated call after media is set does
            // nothing.
            if (((target as nh4<*>).value as PlayerUiState).currentMedia == null) {
                (subject as PlaybackPreparer).prepare()
            }
            Unit
        }
        15 -> {
            val viewModel = subject as PlayerViewModel
            val activity = target as Activity?
            val session = viewModel.session
            // Refreshed on every call, even when playback has already started; a weak reference
            // lets the activity be released while the session still exists.
            session.activityRef = if (activity != null) WeakReference(activity) else null
            val started = session.startRequested
            val scope = session.scope
            val url = session.url
            val contentId = session.contentId
            val request = session.request
            // The startRequested flag makes the start-up below run once per session; later calls
            // only refresh the activity reference.
            if (!started) {
                session.startRequested = true
                val episodeKey = request.episodeKey
                val startFromBeginning = request.startFromBeginning
                if (contentId != null) {
                    // NonCancellable lets this task continue even if the session scope is
                    // cancelled.
                    scope.launch(NonCancellable, block = SessionTask(session, contentId, episodeKey, null, 2))
                }
                val infoHash = request.infoHash
                val clickedAt = session.clickElapsedAt
                // Time since the click, never negative: a click at 10,200 and a clock of 10,500
                // give 300; no click time gives -1.
                val clickElapsedMs = if (clickedAt != null) {
                    (SystemClock.elapsedRealtime() - clickedAt.toLong()).coerceAtLeast(0L)
                } else {
                    -1L
                }
                val host = hostOf(url)
                val contentLabel = contentId ?: "n/a"
                val videoLabel = session.videoId ?: "n/a"
                val seasonLabel: Any = session.season ?: "-"
                val episodeLabel: Any = session.episode ?: "-"
                val hasInfoHash = infoHash != null
                val streamLabel = session.streamName ?: "n/a"
                logPlayerEvent(
                    session,
                    "PLAYER_START_REQUEST: clickElapsedMs=$clickElapsedMs host=$host" +
                        " contentId=$contentLabel videoId=$videoLabel" +
                        " S${seasonLabel}E$episodeLabel" +
                        " infoHash=$hasInfoHash startFromBeginning=$startFromBeginning" +
                        " streamName=$streamLabel"
                )
                val mediaHost = hostOf(session.mediaUrl)
                // Logs the URL as a hash, not in full: its hashCode read as unsigned hexadecimal,
                // so a hash of -1 becomes "ffffffff".
                val urlHash = session.mediaUrl.hashCode().toUInt().toString(16)
                Log.d("PlayerStartup", "startInitialPlayback: infoHash=$infoHash host=$mediaHost urlHash=$urlHash")
                // The torrent path is taken only when there is an info hash and the URL does not
                // start with "http", which also covers "https"; otherwise direct playback starts,
                // resuming unless startFromBeginning is set.
                if (infoHash != null && !url.startsWith("http")) {
                    session.torrentJob = scope.launch(block = TorrentTask(2, infoHash, session, null))
                } else {
                    startDirectPlayback(session, session.mediaUrl, session.mediaHeaders, !startFromBeginning)
                }
            }
            Unit
        }
        16 -> {
            // One-time migrations and normalisation of stored player settings.
            val prefs = subject as fh4
            val repo = target as SettingsRepository
            val videoQuality = repo.videoQuality
            val cacheSize = repo.cacheSize
            val migratedV10 = repo.bufferDefaultsMigratedV10
            val migratedV9 = repo.bufferDefaultsMigratedV9
            val migratedV8 = repo.bufferDefaultsMigratedV8
            val migratedV7 = repo.bufferDefaultsMigratedV7
            val migratedV6 = repo.bufferDefaultsMigratedV6
            val migratedV5 = repo.bufferDefaultsMigratedV5
            val optionalFeature = repo.optionalFeatureEnabled
            val migratedV4 = repo.bufferDefaultsMigratedV4
            val migratedV3 = repo.bufferDefaultsMigratedV3
            val migratedV2 = repo.bufferDefaultsMigratedV2
            val captionMode = repo.captionMode
            val outputTarget = repo.outputTarget
            val bufferForPlaybackMs = repo.bufferForPlaybackMs
            val secondaryCaptionMode = repo.secondaryCaptionMode
            val loadTimeoutMs = repo.loadTimeoutMs
            val bufferAfterRebufferMs = repo.bufferForPlaybackAfterRebufferMs
            val backBuffer = repo.backBuffer
            val minBufferMs = repo.minBufferMs
            val maxBufferMs = repo.maxBufferMs
            val migratedV1 = repo.bufferDefaultsMigratedV1

            // Steps V1 to V10 run in order, each guarded by its own flag. Once a step has run, it
            // calls e with its flag and true, and it is skipped while b returns true for that
            // flag.
            val doneV1 = prefs.b(migratedV1) as Boolean?
            if (!(doneV1 ?: false)) {
                val minBuffer = prefs.b(minBufferMs) as Int?
                val maxBuffer = prefs.b(maxBufferMs) as Int?
                val legacyDefaults = (minBuffer == null && maxBuffer == null) ||
                    (minBuffer == 15000 && maxBuffer == 25000)
                if (legacyDefaults) {
                    prefs.e(minBufferMs, 15000)
                    prefs.e(maxBufferMs, 45000)
                }
                prefs.e(migratedV1, true)
            }
            val doneV2 = prefs.b(migratedV2) as Boolean?
            if (doneV2 != true) {
                val minBuffer = prefs.b(minBufferMs) as Int?
                val maxBuffer = prefs.b(maxBufferMs) as Int?
                val forPlayback = prefs.b(bufferForPlaybackMs) as Int?
                val afterRebuffer = prefs.b(bufferAfterRebufferMs) as Int?
                val back = prefs.b(backBuffer) as Int?
                val playerDefaults = minBuffer == 50000 && maxBuffer == 50000 && forPlayback == 2500 &&
                    afterRebuffer == 5000 && back == 0
                val legacyDefaults = minBuffer == 15000 && maxBuffer == 25000
                if (playerDefaults || legacyDefaults) {
                    prefs.e(minBufferMs, 15000)
                    prefs.e(maxBufferMs, 45000)
                    prefs.e(bufferForPlaybackMs, 5000)
                    prefs.e(bufferAfterRebufferMs, 3000)
                    prefs.e(backBuffer, 150)
                }
                prefs.e(migratedV2, true)
            }
            val doneV3 = prefs.b(migratedV3) as Boolean?
            if (doneV3 != true) {
                val minBuffer = prefs.b(minBufferMs) as Int?
                val maxBuffer = prefs.b(maxBufferMs) as Int?
                val forPlayback = prefs.b(bufferForPlaybackMs) as Int?
                val afterRebuffer = prefs.b(bufferAfterRebufferMs) as Int?
                val back = prefs.b(backBuffer) as Int?
                val timeout = prefs.b(loadTimeoutMs) as Int?
                val customBuffer = prefs.b(repo.customBufferEnabled) as Boolean?
                val matches = minBuffer == 50000 && maxBuffer == 50000 && forPlayback == 5000 &&
                    afterRebuffer == 3000 && back == 150 &&
                    (timeout == null || timeout == 15000) &&
                    (customBuffer == null || !customBuffer)
                if (matches) {
                    prefs.e(minBufferMs, 15000)
                }
                prefs.e(migratedV3, true)
            }
            val doneV4 = prefs.b(migratedV4) as Boolean?
            if (doneV4 != true) {
                // Assigns false only when b returns null for the feature key; an existing choice
                // is kept.
                if (prefs.b(optionalFeature) == null) {
                    prefs.e(optionalFeature, false)
                }
                prefs.e(migratedV4, true)
            }
            val doneV5 = prefs.b(migratedV5) as Boolean?
            if (doneV5 != true) {
                val timeout = prefs.b(loadTimeoutMs) as Int?
                if (timeout == null || timeout == 10000) {
                    prefs.e(loadTimeoutMs, 15000)
                }
                prefs.e(migratedV5, true)
            }
            val doneV6 = prefs.b(migratedV6) as Boolean?
            if (doneV6 != true) {
                val maxBuffer = prefs.b(maxBufferMs) as Int?
                if (maxBuffer == null || maxBuffer == 30000) {
                    prefs.e(maxBufferMs, 45000)
                }
                prefs.e(migratedV6, true)
            }
            val doneV7 = prefs.b(migratedV7) as Boolean?
            if (doneV7 != true) {
                val back = prefs.b(backBuffer) as Int?
                if (back == null || back == 100) {
                    prefs.e(backBuffer, 150)
                }
                prefs.e(migratedV7, true)
            }
            val doneV8 = prefs.b(migratedV8) as Boolean?
            if (doneV8 != true) {
                val afterRebuffer = prefs.b(bufferAfterRebufferMs) as Int?
                if (afterRebuffer == null || afterRebuffer == 5000) {
                    prefs.e(bufferAfterRebufferMs, 3000)
                }
                prefs.e(migratedV8, true)
            }
            val doneV9 = prefs.b(migratedV9) as Boolean?
            if (doneV9 != true) {
                val timeout = prefs.b(loadTimeoutMs) as Int?
                if (timeout == null || timeout == 30000) {
                    prefs.e(loadTimeoutMs, 15000)
                }
                prefs.e(migratedV9, true)
            }
            val doneV10 = prefs.b(migratedV10) as Boolean?
            if (doneV10 != true) {
                val back = prefs.b(backBuffer) as Int?
                if (back != null && back == 125) {
                    prefs.e(backBuffer, 150)
                }
                prefs.e(migratedV10, true)
            }

            // The maximum buffer never stays below the minimum.
            val minBuffer = prefs.b(minBufferMs) as Int?
            val maxBuffer = prefs.b(maxBufferMs) as Int?
            if (minBuffer != null && maxBuffer != null && maxBuffer < minBuffer) {
                // A minimum of 60000 with a maximum of 45000 lifts the maximum to 60000.
                prefs.e(maxBufferMs, minBuffer)
            }
            val cache = prefs.b(cacheSize) as Int?
            if (cache != null) {
                // The cache size is held between 100 and 65536: 50 becomes 100, 70000 becomes
                // 65536, and 2048 is left as it is.
                val clamped = cache.coerceIn(100, 65536)
                if (clamped != cache) {
                    prefs.e(cacheSize, clamped)
                }
            }
            val quality = prefs.b(videoQuality) as String?
            if (quality != null) {
                val fallback = PlayerDefaults.defaultQuality
                // A name that is not a VideoQuality constant throws in valueOf and is replaced by
                // the default quality's name; a valid name is left unchanged.
                val normalized = runCatching { VideoQuality.valueOf(quality) }.getOrElse { fallback }.name
                if (normalized != quality) {
                    prefs.e(videoQuality, normalized)
                }
            }
            val language = prefs.b(repo.preferredLanguage) as String?
            if (language != null) {
                val normalized = SettingsRepository.normalizeOption(language)
                if (normalized != language) {
                    prefs.e(repo.preferredLanguage, normalized)
                }
            }
            val output = prefs.b(outputTarget) as String?
            if (output != null) {
                val resolved = repo.resolveOutputTarget(output)
                if (resolved != output) {
                    // When the resolver returns null, the stored output target is removed instead
                    // of overwritten.
                    if (resolved != null) {
                        prefs.e(outputTarget, resolved)
                    } else {
                        prefs.d(outputTarget)
                    }
                }
            }
            val storedMode = prefs.b(captionMode) as String?
            if (storedMode != null) {
                val normalized = SettingsRepository.normalizeOption(storedMode)
                if (normalized != storedMode) {
                    prefs.e(captionMode, normalized)
                }
            }
            val storedSecondary = prefs.b(secondaryCaptionMode) as String?
            if (storedSecondary != null) {
                val normalized = SettingsRepository.normalizeOption(storedSecondary)
                if (normalized != storedSecondary) {
                    prefs.e(secondaryCaptionMode, normalized)
                }
            }
            // Recomputed from the stored originals so the check below sees the same normalized
            // values as the ones just written.
            val mode = if (storedMode != null) SettingsRepository.normalizeOption(storedMode) else null
            val secondary = if (storedSecondary != null) SettingsRepository.normalizeOption(storedSecondary) else null
            // "forced" moves into its own flag; the mode falls back to the secondary one or "device".
            if (mode == "forced") {
                prefs.e(repo.forcedCaptionsOnly, true)
                // Example: mode "forced" with secondary "none" becomes mode "device", forced-only
                // on and secondary removed. A secondary of "english" would become the mode
                // instead.
                val replacement = secondary?.takeUnless { it == "forced" || it == "none" } ?: "device"
                prefs.e(captionMode, replacement)
                prefs.d(secondaryCaptionMode)
            } else if (secondary == "forced") {
                prefs.e(repo.forcedCaptionsOnly, true)
                prefs.d(secondaryCaptionMode)
            }
            Unit
        }
        17 -> {
            try {
                val registration = subject as PendingRegistration
                val registry = registration.registry
                val token = registration.token
                // Marked registered only after register returns without throwing. Any Exception,
                // including a failed cast, is swallowed and leaves the flag unchanged.
                registry.register(target as RegistrationTarget, token)
                (subject as PendingRegistration).registered = true
            } catch (_: Exception) {
            }
            Unit
        }
        18 -> {
            val pair = subject as Pair<*, *>
            val message = pair.component1() as String?
            val progress = pair.component2() as Float?
            val flow = (target as AutoNextController).host.loaderStatus as MutableStateFlow<LoaderStatus?>
            val value = flow.value
            // With no current status nothing is updated, so a progress report before a status
            // exists is dropped.
            if (value != null) {
                // A null or blank message keeps the existing text, while progress is replaced even
                // when it is null.
                val text = message?.takeUnless { it.isBlank() } ?: value.message
                val updated = value.copy(message = text, progress = progress)
                // The flow is set and the log line written only when the copy differs, so repeated
                // identical reports produce neither.
                if (updated != value) {
                    flow.value = updated
                    Log.d("ExtAutoNext", "loader status message=${updated.message} progress=${updated.progress}")
                }
            }
            Unit
        }
        else -> {
            // Reached by kind 19 and any unknown kind; returns what the resolver gives for the
            // target string.
            val resolver = (subject as StoreHolder).delegate as KeyResolver
            (resolver as CachedKeyResolver).resolve(target as String)
        }
    }
}
