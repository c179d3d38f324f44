package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.core.server.StreamBadgeConfigServer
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

    private var configServer: StreamBadgeConfigServer? = null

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

    /**
     * Opens the plugins' phone page, where a phone sends a repository URL, and shows its address as
     * a QR code; errors as for the badge page. A sent URL closes it and waits as the pending change.
     */
    fun startQrMode() {
        val ip = DeviceIpAddress.get(context)
        if (ip == null) {
            uiState.update { it.copy(errorMessage = context.getString(com.sysalin.tv.R.string.poster_config_qr_no_ip)) }
            return
        }
        stopQrMode()
        // The badge page's one-field URL form, here for a repository URL.
        val server = StreamBadgeConfigServer.startOnAvailablePort(
            { url ->
                uiState.update { it.copy(pendingRepoChange = PendingRepoChange(url, remove = false)) }
                stopQrMode()
            },
            { uiState.update { it.copy(errorMessage = context.getString(com.sysalin.tv.R.string.plugins_qr_invalid)) } },
            context,
        ) {}
        configServer = server
        if (server == null) {
            uiState.update { it.copy(errorMessage = context.getString(com.sysalin.tv.R.string.poster_config_server_failed)) }
        } else {
            val url = "http://$ip:${server.listeningPort}"
            uiState.update { it.copy(isQrModeActive = true, qrCodeBitmap = qrBitmap(512, 4, url), serverUrl = url, errorMessage = null) }
        }
    }

    fun stopQrMode() {
        configServer?.stop()
        configServer = null
        uiState.update { it.copy(isQrModeActive = false, qrCodeBitmap = null, serverUrl = null) }
    }

    /** Applies the change the phone sent: adds (or removes) its repository. */
    fun confirmPendingChange() {
        val change = uiState.value.pendingRepoChange ?: return
        uiState.update { it.copy(pendingRepoChange = null) }
        if (change.remove) removeRepository(change.url) else addRepository(change.url)
    }

    fun rejectPendingChange() {
        uiState.update { it.copy(pendingRepoChange = null) }
    }

    override fun onCleared() {
        configServer?.stop()
        configServer = null
        super.onCleared()
    }

    private fun run(value: String, caseIndex: Int) {
        viewModelScope.launch { PluginRepositoryActionJob(this@PluginViewModel, value, caseIndex).run() }
    }
}
