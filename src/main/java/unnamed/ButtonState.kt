package unnamed

import android.content.Context
import com.sysalin.tv.core.plugin.PluginManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The plugin settings screen's model as the plugin state collector (PartyEventCollector kind 11)
 * reads it: its screen state, and whether it lists only the enabled scrapers.
 */
interface ButtonState {
    val uiState: MutableStateFlow<PluginUiState>

    /** The same screen state, as the repository actions (PluginRepositoryActionJob) update it. */
    val state: MutableStateFlow<PluginUiState>

    /** For the actions' messages. */
    val context: Context

    val pluginManager: PluginManager

    fun showOnlyEnabled(): Boolean
}
