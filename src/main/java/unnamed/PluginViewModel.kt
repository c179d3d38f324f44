package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.plugin.PluginManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The plugins page (route plugins): the installed repositories and their scrapers as the plugin
 * manager stores them, and the repository actions of PluginRepositoryActionJob.
 */
class PluginViewModel(
    override val context: Context,
    override val pluginManager: PluginManager,
) : BaseViewModel(), ButtonState {

    override val uiState = MutableStateFlow(PluginUiState())

    override val state: MutableStateFlow<PluginUiState> get() = uiState

    override fun showOnlyEnabled(): Boolean = false

    init {
        viewModelScope.launch {
            combine(pluginManager.pluginsEnabled, pluginManager.repositories, pluginManager.scrapers) { enabled, repositories, scrapers ->
                Triple(enabled, repositories, scrapers)
            }.collect { (enabled, repositories, scrapers) ->
                uiState.update { it.copy(pluginsEnabled = enabled, repositories = repositories, scrapers = scrapers) }
            }
        }
    }

    fun addRepository(url: String) = run(url, 0)

    fun refreshRepository(url: String) = run(url, 1)

    fun removeRepository(url: String) = run(url, 2)

    fun testScraper(scraperId: String) = run(scraperId, 3)

    fun toggleScraper(scraperId: String, enabled: Boolean) {
        viewModelScope.launch { pluginManager.toggleScraper(scraperId, enabled) }
    }

    private fun run(value: String, caseIndex: Int) {
        viewModelScope.launch { PluginRepositoryActionJob(this@PluginViewModel, value, caseIndex).run() }
    }
}
