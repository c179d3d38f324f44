package unnamed

import org.junit.Test

/** Settings › Advanced: SettingsViewModel2's switches land in the stores that the rest of the app reads. */
class AdvancedSettingsTest : SettingsGraphTest() {
    @Test
    fun advancedSwitchesReachTheirStores() {
        val advanced = viewModel(SettingsViewModel2::class.java)
        await(advanced.state) { !it.player && !it.predictiveBackAnimationsEnabled }

        // The external player by default is the playback pane's player choice, one stored value.
        advanced.onEvent(UpdatePlayerSettings(true))
        await(advanced.state) { it.player }
        val playback = viewModel(PlaybackSettingsViewModel::class.java)
        poll(playback.store.settingsFlow) { it.playerPreference == PlayerPreference.EXTERNAL }

        advanced.onEvent(UpdateContentPreferenceSettings(true))
        await(advanced.state) { it.content }

        advanced.onEvent(SettingsEvent.SetPredictiveBackAnimationsEnabled(true))
        val layout = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        poll(layout.getPredictiveBackAnimationsEnabled()) { it }
    }
}
