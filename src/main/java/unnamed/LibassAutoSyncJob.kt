/*
 * Runs up to three matching passes through runSync, which share two Refs: a search flag, and the
 * last failure outcome written by the onOutcome callback. The first pass searches candidates only
 * for STARTUP_SEARCH. A second pass turns search on when nothing matched, the current subtitle is
 * still applied and shouldSearchSubtitles approves. A third pass tries non-SSA candidates unless
 * the recorded outcome rules it out. Results are used only while isSessionCurrent holds and the
 * selection is still the current or matched URL; the job then either posts an error message or
 * attaches the match and updates the selection state.
 */
package unnamed

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.domain.model.Subtitle
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.flow.update

/**
 * Runs the libass subtitle auto-sync: matches the subtitle against a reference, searches
 * alternatives when nothing fits, and applies the matched subtitle while the player session
 * is still current.
 */
internal class LibassAutoSyncJob(private val scope: AutoSyncScope, private val subtitle: Subtitle, private val candidates: ArrayList<Subtitle>, private val viewModel: PlayerViewModel, private val currentUrl: String, private val subtitlesByUrl: LinkedHashMap<String, Subtitle>, private val player: ExoPlayer, private val subtitleUrl: String, private val headers: Map<String, String>) {
  internal suspend fun run() {
    try {
      Log.d("PlayerViewModel", "AUTO_SYNC_V2 libass start scope=${scope.name} lang=${subtitle.lang} candidates=${candidates.size}")
      // Refs let runSync's onOutcome callback write the outcome that later checks read, and let
      // one flag value drive every pass.
      val trackFailureOutcome = Ref.ObjectRef<MediaInfo?>()
      val startupSearchEnabled = Ref.BooleanRef()
      startupSearchEnabled.element = (scope == AutoSyncScope.STARTUP_SEARCH)
      val matched = Ref.ObjectRef<SyncCandidate?>()
      matched.element = runSync(
          subtitle, startupSearchEnabled, candidates, subtitleUrl, currentUrl, headers, viewModel, trackFailureOutcome, true
      )
      val matched2 = matched.element
      // A second pass is considered only if the first found nothing and the session is current
      // with currentUrl still selected.
      if (matched2 == null && isSubtitleApplied(viewModel, currentUrl, subtitleUrl, player)) {
        if (PlayerUiUtils.shouldSearchSubtitles(scope, trackFailureOutcome.element)) {
          Log.d("PlayerViewModel", "AUTO_SYNC_V2 libass restored subtitle did not fit (outcome=${trackFailureOutcome.element}), searching alternatives")
          // Setting the flag here also makes the third-pass check below reachable for non-startup
          // scopes.
          startupSearchEnabled.element = true
          matched.element = runSync(
              subtitle, startupSearchEnabled, candidates, subtitleUrl, currentUrl, headers, viewModel, trackFailureOutcome, true
          )
        }
      }
      if (matched.element == null && startupSearchEnabled.element && isSessionCurrent(viewModel, subtitleUrl, player)) {
        val outcomeBeforeSsaRetry = trackFailureOutcome.element
        // The non-SSA retry is skipped when the last recorded outcome is NO_SUBTITLE_TRACKS or
        // NO_USABLE_REFERENCE.
        if (outcomeBeforeSsaRetry != MediaInfo.NO_SUBTITLE_TRACKS && outcomeBeforeSsaRetry != MediaInfo.NO_USABLE_REFERENCE) {
          val hasNonSsaAddonSubtitle = viewModel.playerStateFlow.value.addonSubtitles.any { addonSubtitle ->
            AddonSubtitleHelper.detectMimeType(addonSubtitle.url) != "text/x-ssa"
          }
          // Passing false makes runSync keep only non-SSA candidates and drops the requirement
          // that source lies in 1..999.
          if (hasNonSsaAddonSubtitle) {
            matched.element = runSync(
                subtitle, startupSearchEnabled, candidates, subtitleUrl, currentUrl, headers, viewModel, trackFailureOutcome, false
            )
          }
        }
      }
      // The passes suspend, so the session may have changed meanwhile; stale results are dropped
      // here.
      if (!isSessionCurrent(viewModel, subtitleUrl, player)) return
      val selected = viewModel.playerStateFlow.value.selectedAddonSubtitle
      val matched3 = matched.element
      if (matched3 == null) {
        Log.d("PlayerViewModel", "AUTO_SYNC_V2 libass no match outcome=${trackFailureOutcome.element}")
        // The error message is posted only while the user still has the original subtitle
        // selected.
        if (selected?.url == currentUrl) {
          val errMsg = SubtitleSelectionUtils.errorMessageFor(viewModel.context, trackFailureOutcome.element)
          if (errMsg != null) SubtitleSelectionUtils.postToMainHandler(viewModel, errMsg)
        }
        return
      }
      // Stops if the selection has moved to a URL that is neither the current subtitle nor the
      // matched one.
      if (selected?.url != currentUrl && selected?.url != matched3.candidateUrl) return
      // The local map is checked before the addon list; if neither holds the URL, nothing is
      // applied.
      val matchedSubtitle = subtitlesByUrl[matched3.candidateUrl]
          ?: viewModel.playerStateFlow.value.addonSubtitles.find { it.url == matched3.candidateUrl }
          ?: return
      val maxDeviationMs = AutoSyncSettings.maxDeviationMs.value
      // Example: with maxDeviationMs 200, a match on currentUrl with maximum deviation 150 keeps
      // the timing and skips the attach. With maxDeviationMs 0 the attach always runs.
      val keepCurrentTiming = maxDeviationMs > 0 && matched3.candidateUrl == currentUrl &&
          PlayerUiUtils.maxAbsoluteDeviation(matched3.mediaInfo) <= maxDeviationMs

      val attached = keepCurrentTiming || SubtitleSelectionUtils.attachSubtitleTrack(
          viewModel, player, subtitle, matchedSubtitle, matched3
      ) {
        // The attach only applies while the session and the subtitle selection are unchanged
        isSessionCurrent(viewModel, subtitleUrl, player) &&
            viewModel.playerStateFlow.value.selectedAddonSubtitle?.url.let { it == currentUrl || it == matchedSubtitle.url }
      }
      if (!attached) return
      // Selection state changes only when the match is a different subtitle from the one already
      // playing.
      if (matchedSubtitle.url != currentUrl) {
        viewModel.playerStateFlow.update { it.copy(selectedAddonSubtitle = matchedSubtitle) }
        SubtitleSwitchHandler.onSubtitleSwitched(viewModel, matchedSubtitle)
      }
      // A match without an offset resets the sync offset to 0.
      if (!matched3.hasOffset) PlayerCommands.setSyncOffset(viewModel, 0, false)
      SelectedSubtitleUrl.selectedUrlFlow.value = matchedSubtitle.url
      Log.d(
          "PlayerViewModel", "AUTO_SYNC_V2 libass applied id=${matchedSubtitle.id} switched=${matchedSubtitle.url != currentUrl} " + "keptTiming=$keepCurrentTiming source=${matched3.mediaInfo.source} scale=${matched3.mediaInfo.scale} interceptMs=${matched3.mediaInfo.interceptMs.toLong()}"
      )
    } catch (e: CancellationException) { throw e }
      catch (e: Throwable) { Log.w("PlayerViewModel", "AUTO_SYNC_V2 libass failed", e) }
  }

  companion object {
    /**
     * With search off, no candidates and no onMatch predicate are passed. With search on, a match
     * needs matchAtAbsolute above 0. In the SSA pass, source must also lie in 1..999. Any source
     * in 1..999 also needs |interceptMs| under 1000. For example, source 5 with interceptMs 1500
     * is rejected, while source 1000 skips the intercept check.
     */
    private suspend fun runSync(subtitle: Subtitle, startupSearchEnabled: Ref.BooleanRef, candidates: ArrayList<Subtitle>, referenceSubtitleUrl: String, currentSubtitleUrl: String, requestHeaders: Map<String, String>, viewModel: PlayerViewModel, trackFailureOutcome: Ref.ObjectRef<MediaInfo?>, searchSsaCandidates: Boolean): SyncCandidate? = AppDispatchers.fetchSubtitleSources(
      subtitle = referenceSubtitleUrl,
      videoTitle = currentSubtitleUrl,
      filename = subtitle.headers ?: emptyMap(),
      audioTrackLang = subtitle.lang,
      // Only candidates whose SSA-ness matches the requested kind are searched
      parsedCandidates = if (startupSearchEnabled.element)
        candidates
          .filterNot { candidate ->
            val isSsa = AddonSubtitleHelper.detectMimeType(candidate.url) == "text/x-ssa"
            // Example: in the SSA pass (true), a candidate whose type is not text/x-ssa gives
            // isSsa false, so it is filtered out.
            isSsa != searchSsaCandidates
          }
          .map { SubtitleSelectionUtils.toSubtitleInfo(it) } else emptyList(),
      onMatch = if (startupSearchEnabled.element) {
            { mediaInfo ->
              PlayerUiUtils.matchAtAbsolute(mediaInfo) > 0 &&
                  (!searchSsaCandidates || (mediaInfo.source > 0 && mediaInfo.source < 1000)) &&
                  (mediaInfo.source <= 0 || mediaInfo.source >= 1000 ||
                      (mediaInfo.source > 0L && abs(mediaInfo.interceptMs.toLong()) < 1_000L))
            }
          } else {
            null
          },
      onOutcome = { outcome -> trackFailureOutcome.element = outcome },
      mediaInfo = requestHeaders,
    )

    /**
     * True only while the session is current and the selected addon subtitle is still
     * currentSubtitleUrl.
     */
    private fun isSubtitleApplied(viewModel: PlayerViewModel, currentSubtitleUrl: String, referenceSubtitleUrl: String, player: ExoPlayer): Boolean = isSessionCurrent(viewModel, referenceSubtitleUrl, player) &&
      viewModel.playerStateFlow.value.selectedAddonSubtitle?.url == currentSubtitleUrl

    /**
     * Requires that the view model's selected URL still matches and that the same player instance
     * is present (identity, not equality), and that PlaybackEligibility.isEligible returns false.
     */
    private fun isSessionCurrent(viewModel: PlayerViewModel, referenceSubtitleUrl: String, player: ExoPlayer): Boolean = viewModel.selectedSubtitleUrl == referenceSubtitleUrl &&
      viewModel.exoPlayer === player &&
      !PlaybackEligibility.isEligible(viewModel)
  }
}
