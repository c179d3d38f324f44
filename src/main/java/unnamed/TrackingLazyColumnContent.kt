/*
 * Builds the tracking settings section of a lazy list. Invoke always adds an accounts item and a
 * sources item, then adds Trakt, Simkl and MdbList feature items only when their enabling state
 * holds. Every item has a fixed string key, so Compose can keep item state across changes as
 * conditional rows appear or vanish. All inputs are vals captured at construction, so new settings
 * need a new instance.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

class TrackingLazyColumnContent(
    val traktEnabled: Boolean,
    val simklConnection: unnamed.ConnectionUiState,
    val mdblistConfig: unnamed.MdbListTrackerUiState,
    val traktAccountsState: TrackingConnectionPresentation,
    val traktAccountsAction: tg2,
    val traktAccountsOnClick: () -> Unit,
    val traktSourcesState: TrackingConnectionPresentation,
    val traktSourcesAction: tg2,
    val traktSourcesOnClick: () -> Unit,
    val simklState: TrackingConnectionPresentation,
    val simklAction: tg2,
    val simklOnClick: () -> Unit,
    val sourcesConfig: unnamed.SettingsState,
    val sourcesLabel: tg2,
    val sourcesOnClick: () -> Unit,
    val sourcesToggle: tg2,
    val sourcesOnRetry: () -> Unit,
    val traktFeatureState: unnamed.PollingUiState,
    val traktFeatureAction: tg2,
    val traktFeatureOnClick: () -> Unit,
    val traktFeaturesFlag: Boolean,
    val traktFeatureToggle: tg2,
    val traktFeatureCallback: () -> Unit,
    val traktFeatureSelect: (unnamed.PlaybackTuningPreset) -> Unit,
    val simklFeatureCallback: () -> Unit,
    val mdblistFeatureConfig: unnamed.MdblistFeatureConfig,
    val mdblistFeatureCallback: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(
        scope: LazyListScope,
    ) {
        // These locals drive both the conditions below and the values captured by the item
        // lambdas.
        val traktEnabled = traktEnabled
        val simklConnection = simklConnection
        val mdblistConfig = mdblistConfig
        // The accounts cards are always emitted first, whatever the connection states are.
        scope.item(key = "tracking_accounts") {
            TrackingProviderCards(
                traktState = traktAccountsState,
                traktAction = traktAccountsAction,
                onTraktClick = traktAccountsOnClick,
                traktSettingsState = traktSourcesState,
                traktSettingsAction = traktSourcesAction,
                onTraktSettingsClick = traktSourcesOnClick,
                simklState = simklState,
                simklAction = simklAction,
                onSimklClick = simklOnClick,
            )
        }
        scope.item(key = "tracking_sources") {
            // Arguments are positional, so their order must match the parameter order of
            // TrackerSourceSettingsGroup.
            TrackerSourceSettingsGroup(
                sourcesConfig,
                sourcesLabel,
                sourcesOnClick,
                sourcesToggle,
                sourcesOnRetry,
                traktEnabled,
                simklConnection,
                traktFeatureState,
                traktFeatureAction,
                traktFeatureOnClick,
            )
        }
        // The Trakt feature row exists only while Trakt is enabled.
        if (traktEnabled) {
            scope.item(key = "tracking_trakt_features") {
                TraktFeatureSettings(
                    showTraktFeatures = traktFeaturesFlag,
                    traktFeatureState = traktFeatureState,
                    traktFeatureToggleAction = traktFeatureToggle,
                    onTraktFeatureBackClick = traktFeatureCallback,
                    onTraktFeatureCategorySelect = traktFeatureSelect,
                )
            }
        }
        // Only the exact CONNECTED status shows the Simkl rows; every other status hides them.
        if (simklConnection.status == unnamed.SyncStatus.CONNECTED) {
            scope.item(key = "tracking_simkl_features") { SimklFeatureRows(sourcesConfig, simklFeatureCallback) }
        }
        // MdbList rows appear only when the tracker state reports a connection.
        if (mdblistConfig.isConnected) {
            scope.item(key = "tracking_mdblist_features") { MdblistFeatureSettings(mdblistFeatureConfig, mdblistFeatureCallback) }
        }
    }
}
