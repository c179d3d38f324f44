/*
 * Builds the rows of a lazy settings list, in a fixed order, from the state holders and
 * controllers passed to the constructor. The class is a function over LazyListScope, so it can be
 * passed wherever list content is expected. Each call reads the current state values to decide
 * which optional rows to add: the speed-test results, the stream results, and the Dolby Vision
 * diagnostics block. The same MutableState instances go to several rows. For example,
 * speedTestState reaches the header, speed test and results rows, so a write from one row is seen
 * by the others.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class DiagnosticsSettingsContent(
    val speedTestState: MutableState<Any?>,
    val headerState: MutableState<Any?>,
    val experienceModeState: ExperienceModeController,
    val experienceModeFlag: MutableState<Boolean>,
    val performanceRepository: PerformanceRepository,
    val performanceState: MutableState<Any?>,
    val scope: CoroutineScope,
    val context: Context,
    val playbackIssueState: MutableState<Any?>,
    val speedTestServer: String,
    val speedResultsState: MutableState<Any?>,
    val speedTestProgress: MutableState<Any?>,
    val speedTestError: MutableState<Any?>,
    val streamTestUrl: String,
    val streamTestParams: Map<*, *>?,
    val streamSpeedTestState: MutableState<Any?>,
    val streamProgressState: MutableState<Any?>,
    val streamBytesState: MutableState<Any?>,
    val streamSpeedState: MutableState<Any?>,
    val streamJitterState: MutableState<Any?>,
    val streamPingState: MutableState<Any?>,
    val streamLossState: MutableState<Any?>,
    val streamResultsState: MutableState<Any?>,
    val playerSettingsState: MutableState<Any?>,
    val dvConversionHandler: DvConversionController,
    val diagnosticsState: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {

    /**
     * Every key is a distinct literal, and keys in one LazyListScope must stay unique, so any new
     * row needs a new key.
     */
    override fun invoke(lazy: LazyListScope) {
        lazy.item(key = "header", content = hx0(-264924989,
            HeaderContent(speedTestState, headerState, 5), true))
        lazy.item(key = "experience_mode_settings", content = hx0(-1932014100,
            ExperienceModeContent(experienceModeState, experienceModeFlag, 1), true))
        lazy.item(key = "performance_header", content = SettingsHeaders.performanceHeader)
        lazy.item(key = "performance_settings", content = hx0(264209194,
            PerformanceContent(performanceRepository, performanceState, scope, context, 1), true))
        lazy.item(key = "diagnostics_header", content = SettingsHeaders.diagnosticsHeader)
        lazy.item(key = "playback_issue_reports", content = hx0(-1834534808,
            PlaybackIssueContent(performanceRepository, performanceState, playbackIssueState, 1), true))
        lazy.item(key = "speed_test", content = hx0(1411060487,
            SpeedTestContent(scope, context, speedTestServer, speedTestState, headerState, speedResultsState, speedTestProgress, speedTestError, 0), true))

        // The value is cast to a nullable SpeedTestState, so null also counts as not Idle and
        // shows the results row. A value of another type makes the cast throw.
        if ((speedTestState.value as SpeedTestState?) != SpeedTestState.Idle) {
            lazy.item(key = "speed_results", content = hx0(-244866488,
                SpeedResultsContent(speedResultsState, speedTestState, speedTestProgress, speedTestError, 1), true))
        }

        lazy.item(key = "stream_speed_test", content = hx0(361688486,
            SettingsGroupContent(streamTestUrl, scope, streamTestParams as Map<Any?, Any?>?, context, speedTestServer, streamSpeedTestState, streamProgressState, streamBytesState, streamSpeedState, streamJitterState, streamPingState, streamLossState, 0), true))

        // Here the state is compared as a String against "Idle", not as a SpeedTestState, and null
        // again shows the row.
        if ((streamSpeedTestState.value as String?) != "Idle") {
            lazy.item(key = "stream_speed_results", content = hx0(164336177,
                StreamSpeedResultsContent(streamResultsState, streamProgressState, streamSpeedTestState, streamBytesState, streamSpeedState, streamJitterState, streamPingState, streamLossState, 0), true))
        }

        lazy.item(key = "cache_header", content = SettingsHeaders.cacheHeader)
        lazy.item(key = "clear_cw_cache", content = hx0(-1737055516,
            ClearCwCacheContent(scope, context, 0), true))

        val ps = playerSettingsState
        // The Dolby Vision section appears only for the EXOPLAYER or AUTO engines. The cast is
        // non-null, so a null settings value throws here.
        if ((ps.value as PlayerSettings).playerEngine == PlayerEngine.EXOPLAYER ||
            (ps.value as PlayerSettings).playerEngine == PlayerEngine.AUTO) {

            lazy.item(key = "dv_diagnostics_header", content = SettingsHeaders.dvDiagnosticsHeader)
            lazy.item(key = "dv_conversion_mode", content = hx0(-261475207,
                DvConversionContent(scope, dvConversionHandler, ps, 18), true))

            // The cast is non-null, so diagnosticsState must hold a DiagnosticsInfo whenever the
            // engine check passes.
            val diag = diagnosticsState.value as DiagnosticsInfo
            val dvEnabled = ((ps.value as PlayerSettings).dvConversionMode) != DvConversionMode.OFF
            // Both a non-zero session and a non-blank stream URL are required. For example,
            // sessionId 0 with any URL falls through to the empty intro row.
            val hasData = diag.sessionId != 0L && diag.streamUrl.isNotBlank()

            if (hasData) {
                // The decision details only apply when conversion is on and the stream looks like Dolby Vision
                val isDvTrack = diag.hasDvTrack != null ||
                    diag.width > 0 || diag.height > 0 ||
                    diag.codecInfo?.contains("Dolby Vision", ignoreCase = true) == true
                // For example, mode ON, message "OFF" and width 3840 give false, because a literal
                // "OFF" message is excluded even when conversion is enabled.
                val showDecision = dvEnabled && diag.decisionMessage.isNotBlank() &&
                    diag.decisionMessage != "OFF" && isDvTrack

                // The input and decision cards receive the same diag and showDecision and differ
                // only in the trailing integer.
                lazy.item(key = "diag_card_input", content = hx0(-1380361494,
                    DiagCardContent(diag, showDecision, 0), true))
                lazy.item(key = "diag_card_decision", content = hx0(239787411,
                    DiagCardContent(diag, showDecision, 1), true))
                lazy.item(key = "diag_card_outcome", content = hx0(1319329458,
                    DiagOutcomeContent(diag, 0), true))
            } else {
                // Without session data, this single intro row replaces all three cards.
                lazy.item(key = "diagnostics_empty_intro", content = DefaultsHolder.diagnosticsEmptyIntro)
            }
        }
    }
}
