package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The Essential/Advanced choice of the active profile: the first-run selection screen and the
 * settings' Advanced options both save it here, and the settings rail reads [modeState].
 */
class ExperienceModeViewModel(
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) : ViewModel() {
    val modeState: StateFlow<ExperienceModeState> = layoutPreferenceDataStore.layoutSettings
        .map { settings ->
            if (settings.experienceModeLoaded) ExperienceModeState.Loaded(settings.experienceMode) else ExperienceModeState.Loading
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ExperienceModeState.Loading)

    fun selectMode(mode: ExperienceMode) {
        viewModelScope.launch { layoutPreferenceDataStore.setExperienceMode(mode) }
    }
}
