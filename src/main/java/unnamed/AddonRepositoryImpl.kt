package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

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
}
