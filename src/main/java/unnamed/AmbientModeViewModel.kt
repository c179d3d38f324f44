package unnamed

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.AmbientModeSettings
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AmbientModeViewModel(
    val dataStore: AmbientSettingsStore,
    addonRepository: AddonRepository
) : BaseViewModel() {

    /**
     * Settings and the addon list are combined. Defaults with no addons show until both have
     * emitted, and sharing stops 5 seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<AmbientModeUiState> = combine(
        dataStore.settings,
        AddonListFlow((addonRepository as AddonRepositoryImpl).addons, 1)
    ) { settings, addons ->
        AmbientModeUiState(settings, addons)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AmbientModeUiState(AmbientModeSettings(), emptyList())
    )
}
