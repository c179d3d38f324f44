package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The graph's [AddonRepository] (SwitchingProvider case 35): the active profile's installed addons. */
class AddonRepositoryImpl(
    val addonApi: AddonApi,
    val addonPreferences: AddonPreferences,
    val postgrestSyncRepository: PostgrestSyncRepository,
    val authManager: AuthManager,
    val context: Context,
) : AddonRepository {
    private val _installedAddons = MutableStateFlow<List<Addon>>(emptyList())
    val installedAddons: StateFlow<List<Addon>> = _installedAddons.asStateFlow()
    override val addons: Flow<List<Addon>> get() = installedAddons

    /** The installed addons take the order of these base URLs; an addon whose URL is not listed is dropped. */
    suspend fun setAddonUrls(urls: List<String>) {
        _installedAddons.update { addons -> urls.mapNotNull { url -> addons.firstOrNull { it.baseUrl == url } } }
    }

    /** The installed addon at this base URL, or an error when none is installed there. */
    suspend fun fetchAddon(url: String): NetworkResult<Addon> =
        installedAddons.value.firstOrNull { it.baseUrl == url }?.let { NetworkResult.Success(it) }
            ?: NetworkResult.Error("No addon installed at $url", null)
}
