/*
 * Fills a settings list with network and playback diagnostics sections: each call to jp3.S gets
 * the scope, a string key such as header, and a content object that holds the state it reads.
 * Sections with fixed keys are passed in the same order on every call. Speed results, stream speed
 * results, Dolby Vision conversion and the diagnostics cards depend on the values the state
 * holders have when invoke runs, so the set of keys follows those values.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function1

class NetworkDiagnosticsContent(
    private val speedTestStatus: n45<SpeedTestStatus>,
    private val bandwidthState: n45<BandwidthInfo?>,
    private val onExperienceModeChange: tg2,
    private val experienceModeState: n45<Int>,
    private val settingsStore: SettingsViewModel2,
    private val focusState: pa8<*>,
    private val focusCategory: CoroutineScope,
    private val context: Context,
    private val categoryItems: n45<List<CategoryItem>?>,
    private val categoryState: String,
    private val subCategoryModel: String,
    private val subCategoryItems: Map<String, String>,
    private val selectedSubCategory: n45<Any?>,
    private val selectedProviderId: n45<Boolean?>,
    private val subCategoryId: n45<String?>,
    private val playerSettings: n45<Any?>,
    private val tabSettings: n45<Any?>,
    private val networkTestState: n45<Any?>,
    private val streamTestState: n45<Any?>,
    private val streamResultState: n45<Any?>,
    private val playerEngineState: n45<Any?>,
    private val debugRefreshFlag: n45<Any?>,
    private val streamSpeedState: n45<Any?>,
    private val playerConfigState: pa8<*>,
    private val dvConversionState: PlayerSettingsStore,
    private val diagnosticsState: n45<PlaybackDiagnostics>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        jp3.S(lazyListScope, "header", n41(-264924989, SettingsItemsContent(speedTestStatus, bandwidthState, 5), true), 2)
        jp3.S(
            lazyListScope, "experience_mode_settings",
            n41(-1932014100, SettingsGroupCardLambda(onExperienceModeChange, experienceModeState, 1), true), 2
        )
        jp3.S(
            lazyListScope, "performance_settings",
            n41(1313581195, PerformanceSettingsContent(settingsStore, focusState, 1), true), 2
        )
        // startup_settings and clear_cw_cache both use ScopedSettingsContent with the same scope
        // and context, told apart only by the last argument, 3 or 1.
        jp3.S(lazyListScope, "startup_settings", n41(264209194, ScopedSettingsContent(focusCategory, context, 3), true), 2)
        jp3.S(
            lazyListScope, "playback_issue_reports",
            n41(-785162807, PlaybackIssueReportsContent(settingsStore, focusState, categoryItems, 0), true), 2
        )
        jp3.S(
            lazyListScope, "network_tests",
            n41(
                -1834534808,
                SettingsCardLambda(
                    focusCategory, context, categoryState, subCategoryModel, subCategoryItems,
                    speedTestStatus, bandwidthState, selectedSubCategory, selectedProviderId,
                    subCategoryId, playerSettings, tabSettings, networkTestState, streamTestState,
                    streamResultState, playerEngineState, debugRefreshFlag, 0
                ),
                true
            ),
            2
        )
        // speed_results is left out while speedTestStatus is Idle; any other status adds it right
        // after network_tests.
        if (speedTestStatus.value != SpeedTestStatus.Idle) {
            jp3.S(
                lazyListScope, "speed_results",
                n41(
                    -244866488,
                    SpeedResultsContent(selectedSubCategory, speedTestStatus, selectedProviderId, subCategoryId, 1),
                    true
                ),
                2
            )
        }
        // playerSettings is cast to String? here, so a value of another type throws
        // ClassCastException; the section is left out only for the exact string "Idle", and a null
        // value still adds it.
        if ((playerSettings.value as String?) != "Idle") {
            jp3.S(
                lazyListScope, "stream_speed_results",
                n41(
                    164336177,
                    StreamSpeedResultsContent(
                        streamSpeedState, tabSettings, playerSettings, networkTestState,
                        streamTestState, streamResultState, playerEngineState, debugRefreshFlag, 0
                    ),
                    true
                ),
                2
            )
        }
        jp3.S(lazyListScope, "clear_cw_cache", n41(1411060487, ScopedSettingsContent(focusCategory, context, 1), true), 2)
        // playerConfigState must hold a PlayerSettings, or this cast throws; the Dolby Vision item
        // and every diagnostics item appear only for the EXOPLAYER or AUTO engine.
        val activeEngine = (playerConfigState.value as PlayerSettings).playerEngine
        if (activeEngine == PlayerEngine.EXOPLAYER || activeEngine == PlayerEngine.AUTO) {
            jp3.S(
                lazyListScope, "dv_conversion_mode",
                n41(-885035824, SettingsContentRenderer(focusCategory, dvConversionState, playerConfigState, 21), true), 2
            )
            val snapshot = diagnosticsState.value
            val dvSettings = playerConfigState.value as PlayerSettings
            val isDvOn = dvSettings.dolbyVisionMode != DolbyVisionMode.OFF
            val dvDecisionLine = snapshot.decisionMode
            // The cards need a nonzero elapsedMs and a streamUrl that is not blank; for example,
            // elapsedMs 0 or a streamUrl of spaces leads to diagnostics_empty_intro instead.
            val shouldShow = snapshot.elapsedMs != 0L && snapshot.streamUrl.isNotBlank()
            if (shouldShow) {
                // Any one of these counts: an error message, a positive width or height, or a
                // codec name containing Dolby Vision in any case. A null videoCodec counts as no
                // match.
                val hasDvSignal = snapshot.errorMessage != null || snapshot.videoWidth > 0 || snapshot.videoHeight > 0 ||
                    snapshot.videoCodec?.contains("Dolby Vision", ignoreCase = true) == true
                // Example: with dolbyVisionMode not OFF and a signal present, a decisionMode of
                // "OFF" or a blank one still makes this false.
                val shouldShowInputCard = isDvOn &&
                    dvDecisionLine.isNotBlank() &&
                    dvDecisionLine != "OFF" &&
                    hasDvSignal
                // The input and decision cards get the same snapshot and flag and differ only in
                // the last argument, 0 or 1; the outcome card gets the snapshot alone.
                jp3.S(
                    lazyListScope, "diag_card_input",
                    n41(-1380361494, DiagnosticsSectionContent(snapshot, shouldShowInputCard, 0), true), 2
                )
                jp3.S(
                    lazyListScope, "diag_card_decision",
                    n41(239787411, DiagnosticsSectionContent(snapshot, shouldShowInputCard, 1), true), 2
                )
                jp3.S(lazyListScope, "diag_card_outcome", n41(1319329458, DiagnosticsCardContent(snapshot, 0), true), 2)
            } else {
                // Here a ready-made content object from PlayerUiUtils is passed directly rather
                // than built in n41.
                jp3.S(lazyListScope, "diagnostics_empty_intro", PlayerUiUtils.diagnosticsEmptyIntro, 2)
            }
        }
    }
}
