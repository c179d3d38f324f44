package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class PosterSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    private val current = MutableStateFlow<Preferences?>(null)

    /** The active profile's poster settings, once [attach] has started following them. */
    val preferences: StateFlow<Preferences?> = current

    /** Follows the active profile's poster settings in [scope], switching with the profile. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun attach(scope: CoroutineScope) {
        scope.launch {
            profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, "poster_settings").data }
                .collect { current.value = it }
        }
    }
}
