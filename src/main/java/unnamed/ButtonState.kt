package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The plugin settings screen's model as the plugin state collector (PartyEventCollector kind 11)
 * reads it: its screen state, and whether it lists only the enabled scrapers.
 */
interface ButtonState {
    val uiState: MutableStateFlow<PluginUiState>

    fun showOnlyEnabled(): Boolean
}
