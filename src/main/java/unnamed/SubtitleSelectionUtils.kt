/*
 * Chooses how a selected subtitle is synced and attached to playback. selectSubtitleWithScope
 * first checks the auto-sync settings, the subtitle's language and an http(s) playback key, and
 * drops repeated startup calls for the same view model and key. It then takes one of three paths:
 * an eligible auto-sync job, a forced tryLibassAutoSync job for SSA subtitles, or a sidecar
 * subtitle whose text tracks stay disabled while its job runs. attachSubtitleTrack applies one
 * sync candidate, retiming SSA content into the player's handler and sending other types down the
 * sidecar path. Every launched job replaces subtitleJob, which cancelPendingJob clears.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.extractor.ExtractorsFactory
import com.sysalin.tv.domain.model.Subtitle
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A handler on the main looper, shared by the whole file, that postToMainHandler uses to run
 * onMainThread on the main thread.
 */
@JvmField
val mainHandler = Handler(Looper.getMainLooper())

suspend fun attachSubtitleTrack(
    viewModel: PlayerViewModel,
    player: ExoPlayer,
    current: Subtitle,
    subtitle: Subtitle,
    candidate: SyncCandidate,
    isActive: () -> Boolean
): Boolean {
    // The current subtitle's url is kept so the selection only switches when the candidate is a
    // different subtitle.
    val owner = current.url

    // SSA subtitles are retimed in memory and handed to the player's handler, while every other
    // type goes down the sidecar path below.
    if (AddonSubtitleHelper.mimeTypeForUrl(subtitle.url) == MimeTypes.TEXT_SSA) {
        // With no player handler nothing can receive the retimed track, so the attach fails.
        val handler = player.getHandler() ?: return false
        val content = candidate.cachedContent
            ?: SubtitleFetcher.fetchContent(viewModel, subtitle.url, subtitle.lang, subtitle.headers)
        // The offset shift runs on the compute dispatcher, and a null result fails the attach.
        val retimed = withContext(AppDispatchers.compute) {
            SubtitleAlignmentEngine.applyOffset(content, candidate.timing.offsetMs)
        } ?: return false

        // This is checked after the suspending work, so a stale request stops before it touches
        // the selection or the registry.
        if (!isActive()) return false

        if (subtitle.url != owner) {
            applySubtitleSelection(viewModel, subtitle)
        }

        val id = computeTrackId(viewModel, subtitle)
        val retimedBytes = retimed.toByteArray()
        // Reuse an id the handler already knows, either exactly or as a ":<id>" suffix
        val knownIds = RetimeRegistry.knownIds[handler].orEmpty()
        // For example, if the handler knows "7:sub" and id is "sub", the track reuses "7:sub";
        // with no match the new id is used.
        val matchedId = knownIds.find { it == id } ?: knownIds.find { it.endsWith(":$id") } ?: id

        // The outer map is locked while getOrPut creates the per-handler ConcurrentHashMap, and
        // the bytes are stored before the track is added.
        synchronized(RetimeRegistry.retimedByHandler) {
            val map = RetimeRegistry.retimedByHandler.getOrPut(handler) {
                ConcurrentHashMap()
            }
            map[matchedId] = retimedBytes
        }

        val format = Format.Builder()
            .setId(matchedId)
            .setSampleMimeType(MimeTypes.TEXT_SSA)
            .build()
        withContext(AppDispatchers.compute) {
            handler.addRetimedTrack(format, retimedBytes)
        }
        return true
    }

    // Ineligible subtitles are rejected before any playback or sync state is reset.
    if (!SubtitleHelper.isSubtitleEligible(viewModel, subtitle)) return false
    if (!isActive()) return false

    viewModel.resetPlaybackState()
    viewModel.sidecarSyncResult = null
    viewModel.sidecarSyncOffset = null
    viewModel.sidecarSyncSource = null
    // Auto-sync is only tried when the sidecar was applied, because && short-circuits, and cached
    // content is passed as a supplier lambda.
    val autoSyncApplied = SubtitleHelper.applySidecarSubtitle(viewModel, subtitle, candidate.cachedContent?.let { content -> { content } })
        && viewModel.tryAutoSyncSidecar(subtitle.url, candidate.timing)

    // On failure the sidecar is removed and the previous subtitle is reselected.
    if (!autoSyncApplied) {
        SubtitleHelper.clearSidecarSubtitle(viewModel)
        applySubtitleSelection(viewModel, current)
    }
    return autoSyncApplied
}

/**
 * Only PAUSED yields a message; every other state and null give null.
 */
fun Context.errorMessageFor(current: MediaInfo?): String? {
    return when (current) {
        MediaInfo.PRECACHING, MediaInfo.LOADING, MediaInfo.ERROR -> null
        MediaInfo.PAUSED -> getString(R.string.str_rr_en_53739f87)
        MediaInfo.IDLE -> null
        null -> null
    }
}

fun Subtitle.toSubtitleInfo(): SubtitleInfo {
    // A blank addon name falls back to the id, so addonName " " with id "x" gives "x".
    val name = addonName.ifBlank { id }
    return SubtitleInfo(url, lang, name)
}

/**
 * This fetches and retimes like the SSA branch above, then writes the result on the IO dispatcher;
 * it returns null when retiming fails.
 */
suspend fun PlayerViewModel.resolveSubtitleContent(
    subtitle: Subtitle,
    candidate: SyncCandidate
): String? {
    val cached = candidate.cachedContent
        ?: SubtitleFetcher.fetchContent(this, subtitle.url, subtitle.lang, subtitle.headers)
    val retimed = withContext(AppDispatchers.compute) {
        SubtitleAlignmentEngine.applyOffset(cached, candidate.timing.offsetMs)
    } ?: return null
    return withContext(Dispatchers.IO) {
        writeRetimedSubtitle(subtitle, retimed)
    }
}

@OptIn(androidx.media3.common.util.UnstableApi::class)
fun PlayerViewModel.wrapExtractorsFactory(
    delegate: PlaybackExtractorsFactory,
    url: String,
    headers: Map<String, String>
): ExtractorsFactory {
    // The settings are loaded before every isEnabled check; when auto-sync is disabled the
    // delegate comes back unwrapped and no prefetch starts.
    SubtitleAutoSyncSettings.load(appContext)
    if (!SubtitleAutoSyncSettings.isEnabled(appContext)) return delegate
    return AutoSyncExtractorsFactory(delegate, url).also {
        prefetchSubtitleSource(url, headers)
    }
}

fun PlayerViewModel.cancelPendingJob() {
    // The job is cleared after it is cancelled, so later code sees no pending job.
    subtitleJob?.cancel()
    subtitleJob = null
}

fun PlayerViewModel.selectSubtitleWithScope(
    selectedSubtitle: Subtitle,
    candidateScope: AutoSyncScope
) {
    SubtitleAutoSyncSettings.load(appContext)
    if (!SubtitleAutoSyncSettings.isEnabled(appContext)) return
    if (selectedSubtitle.lang.isNullOrBlank()) return
    val k = playbackKey
    if (!k.startsWith("http://", ignoreCase = true) &&
        !k.startsWith("https://", ignoreCase = true)
    ) return

    if (candidateScope == AutoSyncScope.STARTUP_SEARCH) {
        val playbackHash = hashCode()
        val playbackKey = k
        // The check and the update share one lock, so two concurrent startup calls with the same
        // hash and key cannot both pass; a disabled enabledFlow returns here.
        val isDuplicate = synchronized(SubtitleAutoSyncSettings.lock) {
            if (!SubtitleAutoSyncSettings.enabledFlow.value) {
                return
            }
            val previousHash = SubtitleAutoSyncSettings.lastHash
            val previousKey = SubtitleAutoSyncSettings.lastKey
            if (previousHash == playbackHash && previousKey == playbackKey) {
                true
            } else {
                SubtitleAutoSyncSettings.lastHash = playbackHash
                SubtitleAutoSyncSettings.lastKey = playbackKey
                false
            }
        }
        if (isDuplicate) return
    }

    // Each branch cancels the old job and snapshots the key, the headers and the addon list plus
    // the selected subtitle. distinctBy keeps the first entry per url, so an addon entry with the
    // selected url wins.
    if (PlaybackEligibility.isEligible(this)) {
        subtitleJob?.cancel()
        val k = playbackKey
        val h = sourceHeaders.toMap()
        val selectedKey = selectedSubtitle.url
        val uniqueAddonSubs = (playerStateFlow.value.addonSubtitles + selectedSubtitle).distinctBy { it.url }
        val addonCacheByKey = uniqueAddonSubs.associateBy { it.url }
        subtitleJob = scope.launch {
            candidateScope.tryEligibleAutoSync(
                selectedSubtitle, uniqueAddonSubs, this@selectSubtitleWithScope, selectedKey, addonCacheByKey, k, h
            )
        }
        return
    }

    // Without a player the remaining branches cannot run.
    val p: Player = exoPlayer ?: return
    // Either request flag forces the SSA path, but only when the player also has a handler.
    val userForcedSync = subtitleSyncRequested || subtitleSyncForced
    if (userForcedSync && AddonSubtitleHelper.mimeTypeForUrl(selectedSubtitle.url) == MimeTypes.TEXT_SSA &&
        exoPlayer?.getHandler() != null
    ) {
        subtitleJob?.cancel()
        val p = exoPlayer ?: return
        val k = playbackKey
        val h = sourceHeaders.toMap()
        val selectedKey = selectedSubtitle.url
        val uniqueAddonSubs = (playerStateFlow.value.addonSubtitles + selectedSubtitle).distinctBy { it.url }
        val addonCacheByKey = uniqueAddonSubs.associateBy { it.url }
        subtitleJob = scope.launch {
            candidateScope.tryLibassAutoSync(
                selectedSubtitle, uniqueAddonSubs, this@selectSubtitleWithScope, selectedKey, addonCacheByKey, p, k, h
            )
        }
        return
    }

    if (SubtitleHelper.isSubtitleEligible(this, selectedSubtitle)) {
        subtitleJob?.cancel()
        val k = playbackKey
        val h = sourceHeaders.toMap()
        val selectedKey = selectedSubtitle.url
        val uniqueAddonSubs = (playerStateFlow.value.addonSubtitles + selectedSubtitle).distinctBy { it.url }
        val addonCacheByKey = uniqueAddonSubs.associateBy { it.url }
        val resultSignal = CompletableDeferred<Any?>()
        // The callback completes resultSignal, and so does the job's completion, so waiters are
        // released even on cancellation; a second complete is ignored.
        if (SubtitleHelper.applySidecarSubtitle(this, selectedSubtitle) { resultSignal.complete(Unit) }) {
            // Keep text tracks off until the auto-sync job has finished
            p.trackSelectionParameters = p.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
            val job = scope.launch {
                candidateScope.tryAutoSync(selectedSubtitle, uniqueAddonSubs, this@selectSubtitleWithScope, k, selectedKey, addonCacheByKey, userForcedSync, resultSignal, h)
            }
            job.invokeOnCompletion {
                resultSignal.complete(Unit)
            }
            subtitleJob = job
        }
    }
}

fun PlayerViewModel.selectSubtitleOnStartup(selectedSubtitle: Subtitle) {
    selectSubtitleWithScope(selectedSubtitle, AutoSyncScope.STARTUP_SEARCH)
}

/**
 * The prefetch runs in the view model's scope and only when auto-sync is enabled.
 */
fun PlayerViewModel.prefetchSubtitleSource(url: String, headers: Map<String, String>) {
    SubtitleAutoSyncSettings.load(appContext)
    if (!SubtitleAutoSyncSettings.isEnabled(appContext)) return
    scope.launch {
        SubtitleSourcePrefetcher.prefetch(url, headers)
    }
}

fun PlayerViewModel.selectSubtitleOnly(selectedSubtitle: Subtitle) {
    selectSubtitleWithScope(selectedSubtitle, AutoSyncScope.SELECTED_ONLY)
}

/**
 * The post queues the call, so onMainThread runs later on the main thread and never inline.
 */
fun PlayerViewModel.postToMainHandler(tag: String) {
    mainHandler.post { onMainThread(tag) }
}
