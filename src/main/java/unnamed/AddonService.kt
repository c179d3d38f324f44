package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** What the addon manager shows: the installed addons in order, an install under way, and its outcome. */
data class AddonsUiState(
    val addons: List<Addon> = emptyList(),
    val isInstalling: Boolean = false,
    val message: String? = null,
    val error: AddonErrorType? = null,
)

/**
 * The addon manager's view model (ViewModelFactory3 key "kb"): installs an addon from its manifest
 * URL, switches addons on and off, moves them in the order and removes them.
 */
class AddonService(val repository: AddonRepository) : ViewModel() {
    val addonRepository: AddonRepository get() = repository
    val uiState = MutableStateFlow(AddonsUiState())

    init {
        viewModelScope.launch {
            repository.addons.collect { list -> uiState.update { it.copy(addons = list) } }
        }
    }

    /** Installs the addon at [url]; [onDone] runs once it is installed. A fetch over 15 s fails as a timeout. */
    fun add(url: String, onDone: () -> Unit) {
        if (url.isBlank()) return
        uiState.update { it.copy(isInstalling = true, message = null, error = null) }
        viewModelScope.launch {
            val result = try {
                withTimeoutOrNull(15_000L) { (repository as AddonRepositoryImpl).addAddon(url.trim()) }
            } catch (e: Exception) {
                NetworkResult.Error(e.message.orEmpty(), null)
            }
            when (result) {
                is AddonSuccess -> {
                    uiState.update { it.copy(isInstalling = false, message = result.data.name.ifBlank { result.data.baseUrl }) }
                    onDone()
                }
                null -> uiState.update { it.copy(isInstalling = false, error = AddonErrorType.TIMEOUT) }
                else -> uiState.update { it.copy(isInstalling = false, error = AddonErrorType.UNKNOWN) }
            }
        }
    }

    fun setEnabled(addon: Addon, enabled: Boolean) {
        (repository as AddonRepositoryImpl).setAddonEnabled(addon.baseUrl, enabled)
    }

    /** Moves the addon at [from] to [to] in the order; the base-URL order is saved. */
    fun move(from: Int, to: Int) {
        val list = uiState.value.addons.toMutableList()
        if (from !in list.indices || to !in list.indices) return
        list.add(to, list.removeAt(from))
        (repository as AddonRepositoryImpl).setAddonUrls(list.map { it.baseUrl })
    }

    fun remove(addon: Addon) {
        viewModelScope.launch { (repository as AddonRepositoryImpl).removeAddon(addon.baseUrl) }
    }

    fun clearMessage() {
        uiState.update { it.copy(message = null, error = null) }
    }

    companion object {
        @JvmStatic
        fun normalizeUrl(url: String): String = AddonRepositoryImpl.baseUrlOf(url).lowercase()
    }
}
