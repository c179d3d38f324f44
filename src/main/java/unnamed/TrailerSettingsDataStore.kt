package unnamed

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.flatMapLatest

class TrailerSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
) {
    /** The active profile's trailer preferences (keys in TrailerSettingsStore). */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val trailerSettingsFlow: kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, "trailer_settings").data }

    /** Seconds before a focused title's trailer starts. */
    val delaySecondsKey = intPreferencesKey("trailer_delay_seconds")
}
